package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AutoCompleteTextView]] */
public interface TraitAutoCompleteTextView extends TraitEditText {}
