package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AdapterView]] */
public interface TraitAdapterView extends TraitViewGroup {}
