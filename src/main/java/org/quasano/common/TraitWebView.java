package org.quasano.common;

/** Quasano wrapper for [[android.webkit.WebView]] */
public interface TraitWebView extends TraitAbsoluteLayout {}
