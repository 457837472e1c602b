package org.scaloid.common;

/** Scaloid wrapper for [[android.widget.RatingBar]] */
public interface TraitRatingBar extends TraitAbsSeekBar {}
