package org.quasano.common;

/** Quasano wrapper for [[android.widget.Button]] */
public interface TraitButton extends TraitTextView {}
