package org.scaloid.common;

/** Scaloid wrapper for [[android.webkit.WebView]] */
public interface TraitWebView extends TraitAbsoluteLayout {}
