package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TabWidget]] */
public interface TraitTabWidget extends TraitLinearLayout {}
