/*
 * startBackend sets api.domain to the new server, so it has to run before the activity makes its
 * calls. keepLocally has to run before launch so that the first load sees the entries. waitUntil
 * is for what follows the launch, since loading, deleting and syncing finish on other threads and
 * post back to the main looper.
 */
package com.lanletia.timesheet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanletia.timesheet.dao.TimeSheetDatabase;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.TimeSheetBackend;

/**
 * Runs TimeSheetActivity under Robolectric against the stand-in backend, for the tests and the
 * start command.
 */
class TimeSheetRunner {

    static TimeSheetBackend startBackend(String dataFile) throws Exception {
        TimeSheetBackend backend = new TimeSheetBackend(dataFile);
        System.setProperty("api.domain", backend.url());
        return backend;
    }

    /**
     * Puts entries into the local database, as the time-records screen would.
     */
    static void keepLocally(List<TimeSheetEntry> entries) throws Exception {
        TimeSheetDatabase database = TimeSheetDatabase.open(RuntimeEnvironment.getApplication());
        // The insert runs on its own thread and is joined, so it runs off the test thread yet has
        // finished before the database is closed.
        Thread writer = new Thread(() -> database.timeSheetDao().insert(entries));
        writer.start();
        writer.join();
        database.close();
    }

    static TimeSheetActivity launch(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeSheetActivity.class).putExtra("email", email);
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(TimeSheetActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper, while the network and database threads work, until the condition holds
     * or about five seconds have passed.
     */
    static void waitUntil(BooleanSupplier condition) {
        // Runs up to 250 rounds of 10 ms looper time plus 10 ms real sleep, which comes to about
        // five seconds. The sleep lets background threads progress, and idling runs what they
        // posted to the main thread. If the condition still fails, the assert below fails with
        // "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(Duration.ofMillis(10).toNanos());
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
