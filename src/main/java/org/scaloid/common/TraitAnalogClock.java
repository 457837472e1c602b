package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AnalogClock]] */
public interface TraitAnalogClock extends TraitView {}
