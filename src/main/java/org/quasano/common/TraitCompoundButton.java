package org.quasano.common;

/** Quasano wrapper for [[android.widget.CompoundButton]] */
public interface TraitCompoundButton extends TraitButton {}
