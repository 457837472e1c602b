package org.quasano.common;

/** Quasano wrapper for [[android.widget.TimePicker]] */
public interface TraitTimePicker extends TraitFrameLayout {}
