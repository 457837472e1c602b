/*
 * Contract for authenticating with a login and password, returning a LoginInfo result.
 */
package ru.pelraro.android.dmrg.parapa.utils.login;

import android.content.Context;

public interface ILoginService {
	public LoginInfo login(String login, String password, Context context);
}
