package org.quasano.common;

/** Quasano wrapper for [[android.widget.AnalogClock]] */
public interface TraitAnalogClock extends TraitView {}
