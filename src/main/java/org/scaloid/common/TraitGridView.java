package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.GridView]] */
public interface TraitGridView extends TraitAbsListView {}
