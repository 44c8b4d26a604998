/*
 * Gson model of the time-sheet list response: the inherited success and message fields, the
 * sheets, and whether archived sheets exist.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.SuccessResponse;

import java.util.List;

public class GetTimeSheetResponse extends SuccessResponse {

    @SerializedName("data")
    @Expose
    private List<GetTimeSheetData> data;
    @SerializedName("has_archives")
    @Expose
    private boolean hasArchives;

    public List<GetTimeSheetData> getData() {
        return data;
    }

    public boolean hasArchives() {
        return hasArchives;
    }
}
