package org.quasano.common;

/** Quasano wrapper for [[android.inputmethodservice.ExtractEditText]] */
public interface TraitExtractEditText extends TraitEditText {}
