package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.CheckBox]] */
public interface TraitCheckBox extends TraitCompoundButton {}
