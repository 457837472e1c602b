package org.scaloid.common;

/** Scaloid wrapper for [[android.inputmethodservice.ExtractEditText]] */
public interface TraitExtractEditText extends TraitEditText {}
