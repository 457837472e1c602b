package org.quasano.common;

/** Quasano wrapper for [[android.widget.AbsSpinner]] */
public interface TraitAbsSpinner extends TraitAdapterView {}
