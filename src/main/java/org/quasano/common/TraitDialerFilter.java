package org.quasano.common;

/** Quasano wrapper for [[android.widget.DialerFilter]] */
public interface TraitDialerFilter extends TraitRelativeLayout {}
