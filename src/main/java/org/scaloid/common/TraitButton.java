package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.Button]] */
public interface TraitButton extends TraitTextView {}
