package org.quasano.common;

/** Quasano wrapper for [[android.widget.TabWidget]] */
public interface TraitTabWidget extends TraitLinearLayout {}
