package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.TwoLineListItem]] */
public interface TraitTwoLineListItem extends TraitRelativeLayout {}
