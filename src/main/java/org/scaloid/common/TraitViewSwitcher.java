package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ViewSwitcher]] */
public interface TraitViewSwitcher extends TraitViewAnimator {}
