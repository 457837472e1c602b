package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ViewAnimator]] */
public interface TraitViewAnimator extends TraitFrameLayout {}
