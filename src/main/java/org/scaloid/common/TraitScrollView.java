package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ScrollView]] */
public interface TraitScrollView extends TraitFrameLayout {}
