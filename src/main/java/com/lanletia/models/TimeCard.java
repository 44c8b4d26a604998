/*
 * Gson model of one time card in the sync bodies: its id, its time sheet's id and a date copied
 * unchanged from TimeSheetEntry.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeCard implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Has no getter; it reaches the server only through Gson serialization of the sync body.
     */
    @SerializedName("timesheet_id")
    @Expose
    private String timeSheetId;
    @SerializedName("date")
    @Expose
    private long date;

    /**
     * TimeSheetActivity.toTimeCard fills all three values from one offline TimeSheetEntry.
     */
    public TimeCard(String id, String timeSheetId, long date) {
        this.id = id;
        this.timeSheetId = timeSheetId;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public long getDate() {
        return date;
    }
}
