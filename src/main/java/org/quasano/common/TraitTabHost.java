package org.quasano.common;

/** Quasano wrapper for [[android.widget.TabHost]] */
public interface TraitTabHost extends TraitFrameLayout {}
