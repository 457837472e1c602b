package org.quasano.common;

/** Quasano wrapper for [[android.widget.ImageView]] */
public interface TraitImageView extends TraitView {}
