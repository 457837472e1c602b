package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.LinearLayout]] */
public interface TraitLinearLayout extends TraitViewGroup {}
