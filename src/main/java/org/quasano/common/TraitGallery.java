package org.quasano.common;

/** Quasano wrapper for [[android.widget.Gallery]] */
public interface TraitGallery extends TraitAbsSpinner {}
