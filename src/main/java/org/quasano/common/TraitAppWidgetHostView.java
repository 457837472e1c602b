package org.quasano.common;

/** Quasano wrapper for [[android.appwidget.AppWidgetHostView]] */
public interface TraitAppWidgetHostView extends TraitFrameLayout {}
