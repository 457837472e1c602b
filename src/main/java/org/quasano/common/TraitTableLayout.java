package org.quasano.common;

/** Quasano wrapper for [[android.widget.TableLayout]] */
public interface TraitTableLayout extends TraitLinearLayout {}
