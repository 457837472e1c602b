/*
 * Balance part of a BalanceResponse; money is kept as the text the server sends.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBalance {

	@JsonProperty("money")
	public String money;
}
