package org.quasano.common;

/** Quasano wrapper for [[android.widget.MediaController]] */
public interface TraitMediaController extends TraitFrameLayout {}
