package org.quasano.common;

/** Quasano wrapper for [[android.widget.AbsListView]] */
public interface TraitAbsListView extends TraitAdapterView {}
