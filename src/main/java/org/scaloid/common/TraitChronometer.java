package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.Chronometer]] */
public interface TraitChronometer extends TraitTextView {}
