package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AbsSpinner]] */
public interface TraitAbsSpinner extends TraitAdapterView {}
