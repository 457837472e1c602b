package org.quasano.common;

/** Quasano wrapper for [[android.widget.Chronometer]] */
public interface TraitChronometer extends TraitTextView {}
