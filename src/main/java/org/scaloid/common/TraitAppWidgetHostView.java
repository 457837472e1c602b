package org.scaloid.common;

/** Scaloid wrapper for [[android.appwidget.AppWidgetHostView]] */
public interface TraitAppWidgetHostView extends TraitFrameLayout {}
