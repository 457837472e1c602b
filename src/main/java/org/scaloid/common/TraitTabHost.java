package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TabHost]] */
public interface TraitTabHost extends TraitFrameLayout {}
