package org.quasano.common;

/** Quasano wrapper for [[android.view.SurfaceView]] */
public interface TraitSurfaceView extends TraitView {}
