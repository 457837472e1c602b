package org.quasano.common;

/** Quasano wrapper for [[android.widget.ScrollView]] */
public interface TraitScrollView extends TraitFrameLayout {}
