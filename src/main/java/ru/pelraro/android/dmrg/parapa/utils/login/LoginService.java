/*
 * Authenticates by posting form-encoded credentials to a token endpoint and parsing the JSON reply
 * into LoginInfo. A successful login saves the encrypted credentials and login name through
 * Preferences and keeps the result in the static loginInfo field. refreshToken replays the saved
 * credentials through login, and logout clears the field and the saved values. Rejections and
 * exceptions both return null.
 */
package ru.pelraro.android.dmrg.parapa.utils.login;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.money.payment.Informer;

public class LoginService implements ILoginService {

	/**
	 * Shared by all instances; holds the last successful result and is not cleared by a failed
	 * login, only by logout.
	 */
	public static LoginInfo loginInfo;

	@Override
	public LoginInfo login(String email, String password, Context context) {
		LoginInfo result = null;
		try {
			URL url = new URL("https://payments.example/alliance-proxy/alliance/1.0/token");
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			// Both values are URL-encoded; a null email or password makes URLEncoder throw, which
			// the catch turns into a null result.
			wr.writeBytes("id=YOUR_APP_ID&email=" + URLEncoder.encode(email, "UTF-8") + "&password="
					+ URLEncoder.encode(password, "UTF-8") + "&user=true");
			wr.flush();
			wr.close();

			StringBuilder sb = new StringBuilder();

			// Lines are joined without separators, which leaves the JSON content intact.
			BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			String tmp;
			while ((tmp = br.readLine()) != null) {
				sb.append(tmp);
			}
			br.close();

			ObjectMapper om = new ObjectMapper();
			String content = sb.toString();
			result = om.readValue(content, LoginInfo.class);
			// A missing pers_id means the login was rejected; the server error is shown and
			// nothing is stored or returned.
			if (result.response.pers_id == null) {
				Log.e("content", content);
				new Informer(context).showToast(result.getError());
				return null;
			} else {
				Preferences.setEmailPassword(context, email, password);
				Preferences.setLogin(result.response.login, context);
				loginInfo = result;
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage(), e);
			return null;
		}
		// Returns the static field, which at this point is the result just parsed.
		return loginInfo;
	}

	public void logout(Context context) {
		loginInfo = null;
		Preferences.setEmailPassword(context, null, null);
		// Writes an empty string, matching the default getLogin returns.
		Preferences.setLogin("", context);
	}

	/**
	 * Always returns 0 and discards login's result; a success shows up only as an updated
	 * loginInfo. Nothing happens if either saved value is null.
	 */
	public int refreshToken(Context context) {
		try {
			String[] pair = Preferences.getEmailPassword(context);
			if (pair[0] != null && pair[1] != null) {
				login(pair[0], pair[1], context);
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage(), e);
		}
		return 0;
	}
}
