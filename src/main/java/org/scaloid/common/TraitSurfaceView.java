package org.scaloid.common;

/** Scaloid wrapper for [[android.view.SurfaceView]] */
public interface TraitSurfaceView extends TraitView {}
