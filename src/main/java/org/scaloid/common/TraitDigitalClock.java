package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.DigitalClock]] */
public interface TraitDigitalClock extends TraitTextView {}
