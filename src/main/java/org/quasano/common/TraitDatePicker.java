package org.quasano.common;

/** Quasano wrapper for [[android.widget.DatePicker]] */
public interface TraitDatePicker extends TraitFrameLayout {}
