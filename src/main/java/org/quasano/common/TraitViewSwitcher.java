package org.quasano.common;

/** Quasano wrapper for [[android.widget.ViewSwitcher]] */
public interface TraitViewSwitcher extends TraitViewAnimator {}
