/*
 * Static accessors over one private SharedPreferences file holding the login name, balance, a
 * promotion id and banner, a balance-refresh flag, and credentials. Email and password are stored
 * encrypted by Crypto.PBKDF2_ENCRYPTOR with the persisted OpenUDID as the seed, so that identifier
 * must stay stable for stored credentials to decrypt. Each setter takes a fresh editor and commits
 * synchronously.
 */
package ru.pelraro.android.dmrg.parapa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ru.pelraro.android.dmrg.parapa.utils.login.Crypto;
import ru.pelraro.android.dmrg.parapa.utils.login.OpenUDID;

public class Preferences {

	private static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences("ru.pelraro.android.dmrg.parapa", Context.MODE_PRIVATE).edit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("ru.pelraro.android.dmrg.parapa", Context.MODE_PRIVATE);
	}

	/**
	 * Generated only on first use and then persisted; clearing the key would produce a new seed
	 * and make saved credentials undecryptable.
	 */
	public static String getOpenUDID(Context context) {
		String res = getPreferences(context).getString("openUdid", null);
		if (res == null) {
			res = OpenUDID.generateOpenUDID(context);
			getEditor(context).putString("openUdid", res).commit();
		}
		return res;
	}

	/**
	 * Returns a two-element array, with nulls when nothing is stored. If decryption throws
	 * partway, values already handled stay as they are: a failure on the password returns the
	 * decrypted email with the still-encrypted password.
	 */
	public static String[] getEmailPassword(Context context) {
		String email = getPreferences(context).getString("email", null);
		String password = getPreferences(context).getString("password", null);
		if (email != null && password != null) {
			try {
				String seed = getOpenUDID(context);
				email = Crypto.PBKDF2_ENCRYPTOR.decrypt(email, seed);
				password = Crypto.PBKDF2_ENCRYPTOR.decrypt(password, seed);
			} catch (Exception e) {
				Log.e("", e.getLocalizedMessage(), e);
			}
		}
		return new String[] { email, password };
	}

	/**
	 * On an encryption failure both entries are written as null, which removes them from
	 * SharedPreferences, so getEmailPassword then returns nulls.
	 */
	public static void setEmailPassword(Context context, String email, String password) {
		try {
			String seed = getOpenUDID(context);
			email = Crypto.PBKDF2_ENCRYPTOR.encrypt(email, seed);
			password = Crypto.PBKDF2_ENCRYPTOR.encrypt(password, seed);
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage(), e);
			email = null;
			password = null;
		}
		// Two separate commits, so a crash between them can leave only the email updated.
		getEditor(context).putString("email", email).commit();
		getEditor(context).putString("password", password).commit();
	}

	public static void setLogin(String login, Context context) {
		getEditor(context).putString("login", login).commit();
	}

	public static String getLogin(Context context) {
		// Defaults to an empty string rather than null, the same value logout writes.
		return getPreferences(context).getString("login", "");
	}

	public static void setBalance(String sum, Context context) {
		getEditor(context).putString("balance", sum).commit();
	}

	public static String getBalance(Context context) {
		// Stored as a string; "0" when never set.
		return getPreferences(context).getString("balance", "0");
	}
	
	public static void setActionNid(int actionNid, Context context) {
		getEditor(context).putInt("action_nid", actionNid).commit();
	}
	
	public static int getActionNid(Context context) {
		return getPreferences(context).getInt("action_nid", 0);
	}
	
	public static void setActionBanner(String actionBanner, Context context) {
		getEditor(context).putString("action_banner", actionBanner).commit();
	}
	
	public static String getActionBanner(Context context) {
		return getPreferences(context).getString("action_banner", null);
	}
	
	public static void setForceUpdateBalance(boolean b, Context context) {
		getEditor(context).putBoolean("force_update_balance", b).commit();
	}
	
	public static boolean getForceUpdateBalance(Context context) {
		return getPreferences(context).getBoolean("force_update_balance", false);
	}
}
