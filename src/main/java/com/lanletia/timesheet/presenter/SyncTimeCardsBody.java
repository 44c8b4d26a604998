/*
 * Wraps time cards as a JSON object with one timecards array, the body both sync calls send; the
 * list is kept by reference, not copied.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.TimeCard;

import java.util.List;

public class SyncTimeCardsBody {

    @SerializedName("timecards")
    @Expose
    private List<TimeCard> timecards;

    public SyncTimeCardsBody(List<TimeCard> timecards) {
        this.timecards = timecards;
    }
}
