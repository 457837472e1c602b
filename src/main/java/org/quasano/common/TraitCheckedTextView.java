package org.quasano.common;

/** Quasano wrapper for [[android.widget.CheckedTextView]] */
public interface TraitCheckedTextView extends TraitTextView {}
