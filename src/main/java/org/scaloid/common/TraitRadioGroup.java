package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.RadioGroup]] */
public interface TraitRadioGroup extends TraitLinearLayout {}
