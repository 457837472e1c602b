package org.quasano.common;

/** Quasano wrapper for [[android.widget.FrameLayout]] */
public interface TraitFrameLayout extends TraitViewGroup {}
