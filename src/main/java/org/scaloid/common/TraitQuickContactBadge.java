package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.QuickContactBadge]] */
public interface TraitQuickContactBadge extends TraitImageView {}
