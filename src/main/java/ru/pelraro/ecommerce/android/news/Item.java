/*
 * A news or action entry as the server sends it and as the items table stores it, keyed by nid,
 * with its details list kept as one serialized blob.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "items")
public class Item implements Serializable {

	/**
	 * Primary key; every DAO lookup and update in NewsService, and its nid-to-position map, go by
	 * this value.
	 */
	@DatabaseField(columnName = "nid", canBeNull = false, id = true)
	@JsonProperty("nid")
	int nid;

	@DatabaseField(columnName = "teaser", canBeNull = true)
	@JsonProperty("teaser")
	String teaser;

    /**
     * Orders lists newest first and serves as the cutoff when loading older entries.
     */
    @DatabaseField(columnName = "created", canBeNull = true)
    @JsonProperty("created")
    long created;

    @DatabaseField(columnName = "title", canBeNull = true)
    @JsonProperty("title")
    String title;

    @DatabaseField(columnName = "type", canBeNull = true)
    @JsonProperty("type")
    int type;

    @DatabaseField(columnName = "md5", canBeNull = true)
    @JsonProperty("md5")
    String md5 = "";

    /**
     * Null until the detail endpoint has been fetched; NewsService treats null as the sign to
     * fetch and then updates the row.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @JsonProperty("details")
    ArrayList<Detail> details;

    /**
     * Has no column, so an item read back from the table has img null.
     */
    @JsonProperty("img")
    public String img;


	public String getTeaser() {
		return teaser;
	}

    public long getCreated() {
        return created;
    }

    public int getType() {
        return type;
    }

    public int getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail> actionDetails) {
        this.details = actionDetails;
    }
}
