package org.scaloid.common;

/** Scaloid wrapper for [[android.opengl.GLSurfaceView]] */
public interface TraitGLSurfaceView extends TraitSurfaceView {}
