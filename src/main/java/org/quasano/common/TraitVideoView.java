package org.quasano.common;

/** Quasano wrapper for [[android.widget.VideoView]] */
public interface TraitVideoView extends TraitSurfaceView {}
