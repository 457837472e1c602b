package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TableRow]] */
public interface TraitTableRow extends TraitLinearLayout {}
