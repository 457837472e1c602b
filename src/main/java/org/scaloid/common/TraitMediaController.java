package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.MediaController]] */
public interface TraitMediaController extends TraitFrameLayout {}
