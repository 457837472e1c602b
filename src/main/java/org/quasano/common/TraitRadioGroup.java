package org.quasano.common;

/** Quasano wrapper for [[android.widget.RadioGroup]] */
public interface TraitRadioGroup extends TraitLinearLayout {}
