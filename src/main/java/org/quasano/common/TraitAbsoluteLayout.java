package org.quasano.common;

/** Quasano wrapper for [[android.widget.AbsoluteLayout]] */
public interface TraitAbsoluteLayout extends TraitViewGroup {}
