package org.quasano.common;

/** Quasano wrapper for [[android.widget.ZoomButton]] */
public interface TraitZoomButton extends TraitImageButton {}
