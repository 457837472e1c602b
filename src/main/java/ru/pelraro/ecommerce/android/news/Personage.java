/*
 * One game character of an account as parsed from JSON: guild, server name, level, name and
 * creation time, the last kept as text. Unknown fields are ignored.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Personage {
	@JsonProperty("guild")
	public String guild;

	@JsonProperty("server_name")
	public String server_name;

	@JsonProperty("level")
	public int level;

    @JsonProperty("name")
    public String name;

    @JsonProperty("create_time")
    public String create_time;
}
