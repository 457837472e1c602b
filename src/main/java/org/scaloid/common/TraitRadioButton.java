package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.RadioButton]] */
public interface TraitRadioButton extends TraitCompoundButton {}
