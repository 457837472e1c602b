package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ViewFlipper]] */
public interface TraitViewFlipper extends TraitViewAnimator {}
