package org.quasano.common;

/** Quasano wrapper for [[android.widget.ImageSwitcher]] */
public interface TraitImageSwitcher extends TraitViewSwitcher {}
