/*
 * Jackson-mapped login reply: an optional header that carries any error, and a response body with
 * pers_id, token and login. Unknown JSON fields are ignored at both levels.
 */
package ru.pelraro.android.dmrg.parapa.utils.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.pelraro.money.payment.response.SignatureResp;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInfo {

	@JsonProperty("header")
	public SignatureResp.Header header;
	@JsonProperty("response")
	public Response response = new Response();

	/**
	 * Null when the reply had no header.
	 */
	public String getError() {
		if (header != null) {
			return header.getError();
		}
		return null;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Response {
		@JsonProperty("pers_id")
		public String pers_id;
		@JsonProperty("token")
		public String token;
		@JsonProperty("login")
		public String login;
	}
}
