package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.VideoView]] */
public interface TraitVideoView extends TraitSurfaceView {}
