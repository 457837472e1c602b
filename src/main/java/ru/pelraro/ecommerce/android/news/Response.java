/*
 * Parsed reply of the news endpoints, where each endpoint fills only some fields. news starts
 * empty but becomes null if the JSON sends null.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
	@JsonProperty("news")
	ArrayList<Item> news = new ArrayList<Item>();

    @JsonProperty("detailed_news")
    ArrayList<Detail> detailed_news;

    @JsonProperty("detailed_actions")
    ArrayList<Detail> detailed_actions;

    @JsonProperty("actions")
    ArrayList<Item> actions;

}
