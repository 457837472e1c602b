package org.quasano.common;

/** Quasano wrapper for [[android.widget.RadioButton]] */
public interface TraitRadioButton extends TraitCompoundButton {}
