package org.quasano.common;

/** Quasano wrapper for [[android.widget.TwoLineListItem]] */
public interface TraitTwoLineListItem extends TraitRelativeLayout {}
