package org.quasano.common;

/** Quasano wrapper for [[android.widget.DigitalClock]] */
public interface TraitDigitalClock extends TraitTextView {}
