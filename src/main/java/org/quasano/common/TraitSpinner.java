package org.quasano.common;

/** Quasano wrapper for [[android.widget.Spinner]] */
public interface TraitSpinner extends TraitAbsSpinner {}
