/*
 * Room entity whose fields map to columns of the same names; with no setters or no-argument
 * constructor, Room rebuilds rows through the full constructor.
 */
package com.lanletia.timesheet.dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A time card changed while offline, kept until it is synced. action is SAVED or DELETED; isSynced
 * is 1 when the card is already on the server.
 */
@Entity(tableName = "time_sheet_entry")
public class TimeSheetEntry {

    /**
     * Values stored in action; TimeSheetActivity.syncTimeSheet sends only SAVED entries to the
     * insert-or-update call.
     */
    public static final int SAVED = 1;
    public static final int DELETED = 2;

    /**
     * Passing 0 as id on insert lets Room assign the next key; a nonzero id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String timeSheetId;
    private String timeCardId;
    private long date;
    private int action;
    /**
     * Stored as an int column; the shown code gives no meaning to values other than 1.
     */
    private int isSynced;

    public TimeSheetEntry(int id, String timeSheetId, String timeCardId, long date, int action, int isSynced) {
        this.id = id;
        this.timeSheetId = timeSheetId;
        this.timeCardId = timeCardId;
        this.date = date;
        this.action = action;
        this.isSynced = isSynced;
    }

    public int getId() {
        return id;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }

    public String getTimeCardId() {
        return timeCardId;
    }

    public long getDate() {
        return date;
    }

    public int getAction() {
        return action;
    }

    public int getIsSynced() {
        return isSynced;
    }
}
