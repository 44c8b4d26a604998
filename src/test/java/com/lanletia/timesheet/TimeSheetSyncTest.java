package com.lanletia.timesheet;

import static com.lanletia.timesheet.TimeSheetActivityTest.ANN;
import static com.lanletia.timesheet.TimeSheetActivityTest.dialogMessage;
import static com.lanletia.timesheet.TimeSheetActivityTest.launchAndLoad;
import static com.lanletia.timesheet.TimeSheetActivityTest.rows;
import static com.lanletia.timesheet.TimeSheetActivityTest.text;
import static com.lanletia.timesheet.TimeSheetRunner.keepLocally;
import static com.lanletia.timesheet.TimeSheetRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.lanletia.R;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.TimeCard;
import com.lanletia.network.ApiClient;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.TimeSheetBackend;

/**
 * Jobs 8 and 9: deleting a time sheet, and syncing the time entries kept locally.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSheetSyncTest {

    private TimeSheetBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TimeSheetRunner.startBackend("stubs/backend/sample.json");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static TimeSheetEntry entry(String timeSheetId, String timeCardId, int action, int isSynced) {
        return new TimeSheetEntry(0, timeSheetId, timeCardId, 1765900000000L, action, isSynced);
    }

    private static List<TimeSheetEntry> localEntries(TimeSheetActivity activity) {
        AtomicReference<List<TimeSheetEntry>> entries = new AtomicReference<>();
        LiveDataUtil.observeOnce(activity.timeSheetViewModel.getAllTimeSheetEntries(), entries::set);
        waitUntil(() -> entries.get() != null);
        return entries.get();
    }

    private static List<String> serverCards(String timeSheetId) throws Exception {
        List<String> ids = new ArrayList<>();
        for (GetTimeSheetData data : ApiClient.getApi().getTimeSheets("u1").execute().body().getData()) {
            if (data.getId().equals(timeSheetId)) {
                for (TimeCard card : data.getTimecards()) {
                    ids.add(card.getId());
                }
            }
        }
        return ids;
    }

    private static void syncFromButton(TimeSheetActivity activity) {
        activity.findViewById(R.id.ll_sync).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteRemovesRowAndLocalEntries() throws Exception {
        keepLocally(Arrays.asList(entry("t1", "c7", TimeSheetEntry.DELETED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> rows(activity).getChildCount() == 2);
        rows(activity).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(activity).getChildCount() == 1);
        assertEquals("Harbor Office", text(rows(activity).getChildAt(0), R.id.tv_location));
        waitUntil(() -> localEntries(activity).isEmpty());
        assertEquals(1, ApiClient.getApi().getTimeSheets("u1").execute().body().getData().size());
    }

    @Test
    public void refusedDeleteShowsServerMessage() throws Exception {
        TimeSheetActivity activity = launchAndLoad(ANN);
        ApiClient.getApi().deleteTimeSheet("t1").execute();
        rows(activity).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "Time sheet t1 not found".equals(dialogMessage()));
        assertEquals(2, activity.timeSheetData.size());
    }

    /**
     * A card saved offline is sent, a synced card deleted offline is reset, and a card deleted
     * offline that was never synced is neither sent nor removed locally.
     */
    @Test
    public void loadSyncsLocalEntriesSilently() throws Exception {
        keepLocally(Arrays.asList(entry("t1", "c2", TimeSheetEntry.SAVED, 0),
                entry("t1", "c1", TimeSheetEntry.DELETED, 1), entry("t2", "c3", TimeSheetEntry.DELETED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> localEntries(activity).size() == 1);
        assertEquals("c3", localEntries(activity).get(0).getTimeCardId());
        assertEquals(Arrays.asList("c2"), serverCards("t1"));
        waitUntil(() -> !activity.isShowSync && activity.timeSheetData.size() == 2);
    }

    @Test
    public void syncButtonSendsAfterConfirm() throws Exception {
        keepLocally(Arrays.asList(entry("t2", "c4", TimeSheetEntry.SAVED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> activity.isShowSync);
        syncFromButton(activity);
        waitUntil(() -> activity.syncingTimeResponse.getValue() != null);
        assertTrue(activity.syncingTimeResponse.getValue().containsKey(true));
        assertEquals(Arrays.asList("c4"), serverCards("t2"));
        waitUntil(() -> localEntries(activity).isEmpty());
    }

    @Test
    public void failedSyncShowsError() throws Exception {
        keepLocally(Arrays.asList(entry("t9", "c5", TimeSheetEntry.SAVED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> activity.isShowSync);
        syncFromButton(activity);
        waitUntil(() -> "Time sheet t9 not found".equals(dialogMessage()));
        assertEquals(1, localEntries(activity).size());
    }
}
