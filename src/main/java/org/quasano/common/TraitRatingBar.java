package org.quasano.common;

/** Quasano wrapper for [[android.widget.RatingBar]] */
public interface TraitRatingBar extends TraitAbsSeekBar {}
