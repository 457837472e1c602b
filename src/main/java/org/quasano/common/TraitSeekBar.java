package org.quasano.common;

/** Quasano wrapper for [[android.widget.SeekBar]] */
public interface TraitSeekBar extends TraitAbsSeekBar {}
