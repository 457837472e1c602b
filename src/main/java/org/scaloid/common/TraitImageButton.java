package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ImageButton]] */
public interface TraitImageButton extends TraitImageView {}
