package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.DatePicker]] */
public interface TraitDatePicker extends TraitFrameLayout {}
