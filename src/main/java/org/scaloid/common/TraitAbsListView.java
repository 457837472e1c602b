package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AbsListView]] */
public interface TraitAbsListView extends TraitAdapterView {}
