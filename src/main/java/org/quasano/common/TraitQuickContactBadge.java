package org.quasano.common;

/** Quasano wrapper for [[android.widget.QuickContactBadge]] */
public interface TraitQuickContactBadge extends TraitImageView {}
