package org.quasano.common;

/** Quasano wrapper for [[android.widget.TableRow]] */
public interface TraitTableRow extends TraitLinearLayout {}
