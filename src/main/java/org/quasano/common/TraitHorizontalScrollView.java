package org.quasano.common;

/** Quasano wrapper for [[android.widget.HorizontalScrollView]] */
public interface TraitHorizontalScrollView extends TraitFrameLayout {}
