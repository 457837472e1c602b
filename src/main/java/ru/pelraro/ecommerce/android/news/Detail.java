/*
 * One block of an item's detail page, holding an html fragment and an image reference, parsed from
 * JSON and kept inside Item.details. Being Serializable is what lets that blob column store a list
 * of them.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "detailed_items")
public class  Detail implements Serializable {
	@DatabaseField(columnName = "html", canBeNull = true)
	@JsonProperty("html")
	String html;

	@DatabaseField(columnName = "img", canBeNull = true)
	@JsonProperty("img")
	String img;


}
