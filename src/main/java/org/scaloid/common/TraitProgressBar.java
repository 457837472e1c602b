package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ProgressBar]] */
public interface TraitProgressBar extends TraitView {}
