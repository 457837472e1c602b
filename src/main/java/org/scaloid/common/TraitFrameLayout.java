package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.FrameLayout]] */
public interface TraitFrameLayout extends TraitViewGroup {}
