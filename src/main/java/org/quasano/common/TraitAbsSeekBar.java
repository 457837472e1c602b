package org.quasano.common;

/** Quasano wrapper for [[android.widget.AbsSeekBar]] */
public interface TraitAbsSeekBar extends TraitProgressBar {}
