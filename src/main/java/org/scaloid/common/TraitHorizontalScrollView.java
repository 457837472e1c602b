package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.HorizontalScrollView]] */
public interface TraitHorizontalScrollView extends TraitFrameLayout {}
