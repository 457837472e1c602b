package org.quasano.common;

/** Quasano wrapper for [[android.widget.ExpandableListView]] */
public interface TraitExpandableListView extends TraitListView {}
