package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.MultiAutoCompleteTextView]] */
public interface TraitMultiAutoCompleteTextView extends TraitAutoCompleteTextView {}
