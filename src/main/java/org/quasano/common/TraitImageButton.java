package org.quasano.common;

/** Quasano wrapper for [[android.widget.ImageButton]] */
public interface TraitImageButton extends TraitImageView {}
