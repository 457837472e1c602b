package org.quasano.common;

/** Quasano wrapper for [[android.widget.TextView]] */
public interface TraitTextView extends TraitView {}
