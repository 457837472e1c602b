package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.Gallery]] */
public interface TraitGallery extends TraitAbsSpinner {}
