package org.quasano.common;

/** Quasano wrapper for [[android.widget.CheckBox]] */
public interface TraitCheckBox extends TraitCompoundButton {}
