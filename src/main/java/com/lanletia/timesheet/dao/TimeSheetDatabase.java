/*
 * Room database with a single table of offline entries, stored in the file timesheet.db; open
 * builds a new instance on every call. Schema version 1, not exported.
 */
package com.lanletia.timesheet.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {TimeSheetEntry.class}, version = 1, exportSchema = false)
public abstract class TimeSheetDatabase extends RoomDatabase {

    public abstract TimeSheetDao timeSheetDao();

    public static TimeSheetDatabase open(Context context) {
        return Room.databaseBuilder(context, TimeSheetDatabase.class, "timesheet.db").build();
    }
}
