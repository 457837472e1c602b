package org.quasano.common;

/** Quasano wrapper for [[android.gesture.GestureOverlayView]] */
public interface TraitGestureOverlayView extends TraitFrameLayout {}
