package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.SeekBar]] */
public interface TraitSeekBar extends TraitAbsSeekBar {}
