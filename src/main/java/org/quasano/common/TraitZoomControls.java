package org.quasano.common;

/** Quasano wrapper for [[android.widget.ZoomControls]] */
public interface TraitZoomControls extends TraitLinearLayout {}
