/*
 * Gson model of the time-record response; TimeSheetActivity treats success with null data as the
 * empty state rather than as a failure.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.TimeSheetUser;

/**
 * data is null when the company has no time-sheet record for the email.
 */
public class TimeSheetTimeRecordResponse extends SuccessResponse {

    @SerializedName("data")
    @Expose
    private TimeSheetUser data;

    public TimeSheetUser getData() {
        return data;
    }
}
