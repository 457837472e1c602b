package org.quasano.common;

/** Quasano wrapper for [[android.widget.AutoCompleteTextView]] */
public interface TraitAutoCompleteTextView extends TraitEditText {}
