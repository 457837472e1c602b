package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.Spinner]] */
public interface TraitSpinner extends TraitAbsSpinner {}
