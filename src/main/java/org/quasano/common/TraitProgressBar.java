package org.quasano.common;

/** Quasano wrapper for [[android.widget.ProgressBar]] */
public interface TraitProgressBar extends TraitView {}
