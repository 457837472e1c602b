package org.quasano.common;

/** Quasano wrapper for [[android.view.View]] */
public interface TraitView {}
