package org.quasano.common;

/** Quasano wrapper for [[android.widget.EditText]] */
public interface TraitEditText extends TraitTextView {}
