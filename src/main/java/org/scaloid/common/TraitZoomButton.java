package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ZoomButton]] */
public interface TraitZoomButton extends TraitImageButton {}
