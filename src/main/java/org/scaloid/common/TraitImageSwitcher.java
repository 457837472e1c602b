package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ImageSwitcher]] */
public interface TraitImageSwitcher extends TraitViewSwitcher {}
