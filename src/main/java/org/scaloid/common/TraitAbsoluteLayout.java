package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AbsoluteLayout]] */
public interface TraitAbsoluteLayout extends TraitViewGroup {}
