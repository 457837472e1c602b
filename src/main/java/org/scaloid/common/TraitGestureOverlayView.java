package org.scaloid.common;

/** Scaloid wrapper for [[android.gesture.GestureOverlayView]] */
public interface TraitGestureOverlayView extends TraitFrameLayout {}
