package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ImageView]] */
public interface TraitImageView extends TraitView {}
