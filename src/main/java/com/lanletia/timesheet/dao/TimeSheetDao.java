/*
 * Room access to the offline entries table: observe every row as LiveData, insert in bulk, delete
 * by primary key, or delete all rows of one time sheet.
 */
package com.lanletia.timesheet.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TimeSheetDao {

    @Query("SELECT * FROM time_sheet_entry")
    LiveData<List<TimeSheetEntry>> getAll();

    @Insert
    void insert(List<TimeSheetEntry> entries);

    @Delete
    void delete(List<TimeSheetEntry> entries);

    @Query("DELETE FROM time_sheet_entry WHERE timeSheetId = :timeSheetId")
    void deleteByTimeSheet(String timeSheetId);
}
