package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TableLayout]] */
public interface TraitTableLayout extends TraitLinearLayout {}
