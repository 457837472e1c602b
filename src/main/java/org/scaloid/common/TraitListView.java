package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.ListView]] */
public interface TraitListView extends TraitAbsListView {}
