package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ToggleButton]] */
public interface TraitToggleButton extends TraitCompoundButton {}
