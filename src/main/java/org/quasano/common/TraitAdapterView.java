package org.quasano.common;

/** Quasano wrapper for [[android.widget.AdapterView]] */
public interface TraitAdapterView extends TraitViewGroup {}
