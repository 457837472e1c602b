package org.quasano.common;

/** Quasano wrapper for [[android.opengl.GLSurfaceView]] */
public interface TraitGLSurfaceView extends TraitSurfaceView {}
