package org.quasano.common;

/** Quasano wrapper for [[android.view.ViewGroup]] */
public interface TraitViewGroup extends TraitView {}
