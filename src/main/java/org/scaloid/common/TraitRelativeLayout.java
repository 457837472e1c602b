package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.RelativeLayout]] */
public interface TraitRelativeLayout extends TraitViewGroup {}
