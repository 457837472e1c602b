package org.quasano.common;

/** Quasano wrapper for [[android.widget.ListView]] */
public interface TraitListView extends TraitAbsListView {}
