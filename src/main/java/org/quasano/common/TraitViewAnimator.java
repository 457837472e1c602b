package org.quasano.common;

/** Quasano wrapper for [[android.widget.ViewAnimator]] */
public interface TraitViewAnimator extends TraitFrameLayout {}
