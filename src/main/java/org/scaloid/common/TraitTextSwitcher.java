package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TextSwitcher]] */
public interface TraitTextSwitcher extends TraitViewSwitcher {}
