package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.CheckedTextView]] */
public interface TraitCheckedTextView extends TraitTextView {}
