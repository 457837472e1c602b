package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TimePicker]] */
public interface TraitTimePicker extends TraitFrameLayout {}
