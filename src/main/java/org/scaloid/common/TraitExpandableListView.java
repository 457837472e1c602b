package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ExpandableListView]] */
public interface TraitExpandableListView extends TraitListView {}
