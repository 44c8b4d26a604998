/*
 * Reuses TimeSheetRunner to start the backend, store local entries, launch the screen and wait. It
 * reuses TimeSheetActivityTest's helpers to read row text and the showing dialog. Output goes to
 * standard out, and the backend is stopped after the report.
 */
package com.lanletia.timesheet;

import static com.lanletia.timesheet.TimeSheetActivityTest.dialogMessage;
import static com.lanletia.timesheet.TimeSheetActivityTest.text;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanletia.R;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.Arrays;

import backend.TimeSheetBackend;

/**
 * The start command (see README): runs TimeSheetActivity under Robolectric against the stand-in
 * backend seeded from -Ddata, for the user -Demail, with the local time entries of -Dentries (a JSON
 * array) kept beforehand, and prints what the screen shows once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TimeSheetBackend backend = TimeSheetRunner.startBackend(System.getProperty("data", "stubs/backend/sample.json"));
        // Entries have to be stored before the launch so that the screen's first load can find
        // them.
        if (System.getProperty("entries") != null) {
            try (FileReader reader = new FileReader(System.getProperty("entries"))) {
                TimeSheetRunner.keepLocally(Arrays.asList(new Gson().fromJson(reader, TimeSheetEntry[].class)));
            }
        }
        String email = System.getProperty("email", "ann@staff.example");
        TimeSheetActivity activity = TimeSheetRunner.launch(email);
        // This wait is a fixed two seconds, not a state, because the screen may settle in any of
        // its states. The condition only turns true after the deadline, so waitUntil runs the
        // looper for about two seconds, well inside its own limit of about five.
        long settled = System.currentTimeMillis() + 2000;
        TimeSheetRunner.waitUntil(() -> System.currentTimeMillis() > settled);

        System.out.println("Time sheets of " + email);
        ViewGroup rows = activity.findViewById(R.id.rv_time_sheet);
        // Rows are only read while the list is visible. When the list is hidden, for instance for
        // a user with no time sheets, the loop stops before the first row.
        for (int i = 0; rows.getVisibility() == View.VISIBLE && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A visible delete label is printed as [Delete]; a hidden one prints nothing.
            boolean deletable = row.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE;
            System.out.println("  row: " + text(row, R.id.tv_location) + " | " + text(row, R.id.tv_status) + " | "
                    + text(row, R.id.tv_date) + (deletable ? " | [Delete]" : ""));
        }
        for (int id : new int[]{R.id.iv_add, R.id.iv_archive}) {
            // getResourceEntryName turns the id into its name in R, such as iv_add.
            System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": "
                    + (activity.findViewById(id).isEnabled() ? "enabled" : "disabled"));
        }
        // Only the status views that are visible are printed, one per line.
        for (int id : new int[]{R.id.rl_alert_overlay, R.id.tv_no_data, R.id.tv_no_time_sheet, R.id.iv_exclamation, R.id.rl_progress}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                System.out.println("  shown: " + activity.getResources().getResourceEntryName(id));
            }
        }
        // dialogMessage gives null when no dialog is showing, so then nothing is printed.
        if (dialogMessage() != null) {
            System.out.println("  dialog: " + dialogMessage());
        }
        backend.stop();
    }
}
