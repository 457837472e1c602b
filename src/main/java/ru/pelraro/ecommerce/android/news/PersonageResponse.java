/*
 * JSON reply listing a login's characters under pers; extra fields are dropped during parsing.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonageResponse {
	@JsonProperty("login")
	public String login;

	@JsonProperty("pers")
	public ArrayList<Personage> pers;
}
