package org.quasano.common;

/** Quasano wrapper for [[android.widget.RelativeLayout]] */
public interface TraitRelativeLayout extends TraitViewGroup {}
