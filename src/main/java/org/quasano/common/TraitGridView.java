package org.quasano.common;

/** Quasano wrapper for [[android.widget.GridView]] */
public interface TraitGridView extends TraitAbsListView {}
