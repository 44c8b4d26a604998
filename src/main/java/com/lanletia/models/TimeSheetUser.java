/*
 * Gson model of the user's time-sheet record: TimeSheetActivity uses its id to fetch the sheets,
 * and its locations are joined to them and decide whether adding is enabled.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimeSheetUser implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("locations")
    @Expose
    private List<TimeSheetCompanyLocation> locations;

    public String getId() {
        return id;
    }

    public List<TimeSheetCompanyLocation> getLocations() {
        return locations;
    }
}
