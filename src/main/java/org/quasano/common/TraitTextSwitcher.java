package org.quasano.common;

/** Quasano wrapper for [[android.widget.TextSwitcher]] */
public interface TraitTextSwitcher extends TraitViewSwitcher {}
