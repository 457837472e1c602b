package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ZoomControls]] */
public interface TraitZoomControls extends TraitLinearLayout {}
