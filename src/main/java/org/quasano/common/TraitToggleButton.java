package org.quasano.common;

/** Quasano wrapper for [[android.widget.ToggleButton]] */
public interface TraitToggleButton extends TraitCompoundButton {}
