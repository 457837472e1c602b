package org.quasano.common;

/** Quasano wrapper for [[android.widget.LinearLayout]] */
public interface TraitLinearLayout extends TraitViewGroup {}
