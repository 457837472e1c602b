package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.CompoundButton]] */
public interface TraitCompoundButton extends TraitButton {}
