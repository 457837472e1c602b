package org.quasano.common;

/** Quasano wrapper for [[android.widget.ViewFlipper]] */
public interface TraitViewFlipper extends TraitViewAnimator {}
