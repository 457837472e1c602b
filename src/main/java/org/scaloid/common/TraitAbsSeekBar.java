package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.AbsSeekBar]] */
public interface TraitAbsSeekBar extends TraitProgressBar {}
