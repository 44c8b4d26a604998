/*
 * Each instance opens its own Room database and runs every write on Room's query executor, a
 * background pool, while reads come back as LiveData that Room fills off the main thread.
 */
package com.lanletia.timesheet.view_model;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lanletia.timesheet.dao.TimeSheetDao;
import com.lanletia.timesheet.dao.TimeSheetDatabase;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The local time entries. Writes run off the main thread.
 */
public class TimeSheetViewModel extends AndroidViewModel {

    /**
     * Run once a silent sync has removed the synced entries. TimeSheetFragment sets it.
     */
    public static Runnable listener;

    private final TimeSheetDao dao;
    /**
     * Room's query executor, reused so writes share its background threads instead of needing a
     * separate pool.
     */
    private final Executor executor;

    public TimeSheetViewModel(@NonNull Application application) {
        super(application);
        // Opened once per view model; being scoped to TimeSheetActivity, it is one per activity.
        TimeSheetDatabase database = TimeSheetDatabase.open(application);
        dao = database.timeSheetDao();
        executor = database.getQueryExecutor();
    }

    public LiveData<List<TimeSheetEntry>> getAllTimeSheetEntries() {
        // While observed, Room runs the query off the main thread and emits again whenever the
        // table changes.
        return dao.getAll();
    }

    public void deleteTimeSheet(String timeSheetId) {
        // Fire and forget: there is no callback, so a caller cannot tell when the rows are gone.
        executor.execute(() -> dao.deleteByTimeSheet(timeSheetId));
    }

    /**
     * Removes the entries, then runs onDone on the main thread.
     */
    public void deleteEntries(List<TimeSheetEntry> entries, Runnable onDone) {
        executor.execute(() -> {
            // Rows are matched by primary key, so entries need the ids Room assigned when they
            // were read.
            dao.delete(entries);
            // Posted to the main looper because the callers' onDone sets LiveData values and shows
            // or hides dialogs.
            new Handler(Looper.getMainLooper()).post(onDone);
        });
    }
}
