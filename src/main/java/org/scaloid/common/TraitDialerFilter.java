package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.DialerFilter]] */
public interface TraitDialerFilter extends TraitRelativeLayout {}
