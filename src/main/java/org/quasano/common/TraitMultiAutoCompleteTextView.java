package org.quasano.common;

/** Quasano wrapper for [[android.widget.MultiAutoCompleteTextView]] */
public interface TraitMultiAutoCompleteTextView extends TraitAutoCompleteTextView {}
