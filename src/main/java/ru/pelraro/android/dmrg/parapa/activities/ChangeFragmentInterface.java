/*
 * Empty marker interface implemented by HockeyAppFragmentActivity; it declares no methods.
 */
package ru.pelraro.android.dmrg.parapa.activities;

public interface ChangeFragmentInterface {

}
