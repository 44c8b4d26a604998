/*
 * Drives TimeSheetActivity end to end under Robolectric. Each test gets a fresh backend from the
 * sample file and launches the screen for one email. It then waits through
 * TimeSheetRunner.waitUntil for the asynchronous load, delete or sync to show up in views, in
 * activity fields or in the local entries read through the view model. Tests also call the backend
 * directly through ApiClient, both to change server state behind the screen and to read it back
 * afterwards. The users involved are ANN with time sheets t1 and t2, one with a record but no time
 * sheets, and an email with no record.
 */
package com.lanletia.timesheet;

import static com.lanletia.timesheet.TimeSheetRunner.keepLocally;
import static com.lanletia.timesheet.TimeSheetRunner.launch;
import static com.lanletia.timesheet.TimeSheetRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.R;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeSheetUser;
import com.lanletia.network.ApiClient;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.TimeSheetBackend;

/**
 * The list screen, its delete and its sync, against the stand-in backend seeded with
 * stubs/backend/sample.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSheetActivityTest {

    private static final String ANN = "ann@staff.example";
    private TimeSheetBackend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started anew for each test, so a delete or sync in one test never changes
        // the server data that another test sees. startBackend also points api.domain at the new
        // port.
        backend = TimeSheetRunner.startBackend("stubs/backend/sample.json");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static RecyclerView rows(TimeSheetActivity activity) {
        return activity.findViewById(R.id.rv_time_sheet);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Gives null both when no dialog was ever built and when the latest one is no longer showing.
     * Tests can therefore wait for a message to appear.
     */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Waits only for the first row to be laid out; tests that need both rows then wait for exactly
     * two.
     */
    private static TimeSheetActivity launchAndLoad(String email) {
        TimeSheetActivity activity = launch(email);
        waitUntil(() -> rows(activity).getChildCount() > 0);
        return activity;
    }

    /**
     * SwipeRefreshLayout offers no public way to fire its listener. This reads the private
     * mListener field and calls onRefresh after setRefreshing(true), which is the state a real
     * pull leaves.
     */
    private static void pullToRefresh(TimeSheetActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static int visibility(TimeSheetActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listsTheUsersTimeSheets() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> rows(activity).getChildCount() == 2);
        View first = rows(activity).getChildAt(0);
        assertEquals("Main Street Clinic", text(first, R.id.tv_location));
        assertEquals(GetTimeSheetData.NEW, text(first, R.id.tv_status));
        assertFalse(text(first, R.id.tv_date).isEmpty());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete).getVisibility());
        View second = rows(activity).getChildAt(1);
        assertEquals("Harbor Office", text(second, R.id.tv_location));
        assertEquals(View.GONE, second.findViewById(R.id.tv_delete).getVisibility());
        // After a successful load, neither the spinner nor the no-record overlay remains.
        assertEquals(View.GONE, visibility(activity, R.id.rl_progress));
        assertEquals(View.GONE, visibility(activity, R.id.rl_alert_overlay));
    }

    @Test
    public void userWithoutRecordSeesAlertOverlay() {
        TimeSheetActivity activity = launch("nobody@staff.example");
        waitUntil(() -> visibility(activity, R.id.rl_alert_overlay) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_no_data));
        assertEquals(View.GONE, visibility(activity, R.id.rl_progress));
        assertFalse(activity.findViewById(R.id.iv_add).isEnabled());
        assertFalse(activity.findViewById(R.id.iv_archive).isEnabled());
    }

    @Test
    public void recordWithoutTimeSheetsSaysSo() {
        // This user's record exists but has no time sheets, so the list is hidden and the
        // no-time-sheet text is shown instead.
        TimeSheetActivity activity = launch("ben@staff.example");
        waitUntil(() -> visibility(activity, R.id.tv_no_time_sheet) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.rv_time_sheet));
        assertFalse(activity.findViewById(R.id.iv_archive).isEnabled());
        assertFalse(activity.findViewById(R.id.iv_add).isEnabled());
    }

    @Test
    public void failedLoadStopsSpinnerAndShowsError() {
        // With the server stopped the connection fails, and the error dialog carries the exception
        // text, which names the host.
        backend.stop();
        TimeSheetActivity activity = launch(ANN);
        waitUntil(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().contains("127.0.0.1"));
        assertEquals(View.GONE, visibility(activity, R.id.rl_progress));
    }

    @Test
    public void pullToRefreshReloadsWhenOnline() throws Exception {
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> rows(activity).getChildCount() == 2);
        // Deletes t2 on the server behind the screen's back, so only a reload can drop that row.
        // The list going from 2 rows to 1 shows that the refresh went to the server.
        assertTrue(ApiClient.getApi().deleteTimeSheet("t2").execute().body().isSuccess());
        pullToRefresh(activity);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // Both must hold: the spinner has stopped and the new list is shown.
        waitUntil(() -> !swipe.isRefreshing() && rows(activity).getChildCount() == 1);
        assertEquals(1, activity.timeSheetData.size());
    }

    @Test
    public void pullToRefreshOfflineStopsAndWarns() throws Exception {
        TimeSheetActivity activity = launchAndLoad(ANN);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh must end without a request and show a warning.
        shadowOf(manager).setActiveNetworkInfo(null);
        pullToRefresh(activity);
        // This is checked without waiting, so the offline path has to stop the spinner inside
        // onRefresh itself.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_layout)).isRefreshing());
        assertEquals(activity.getString(R.string.something_went_wrong), dialogMessage());
    }

    @Test
    public void backFinishesTheActivity() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addOpensNewTimeSheet() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        // The click waits until the button is enabled, as it is once the user's record has loaded.
        waitUntil(() -> activity.findViewById(R.id.iv_add).isEnabled());
        activity.findViewById(R.id.iv_add).performClick();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.newTimeSheetFragment, navController.getCurrentDestination().getId());
    }

    @Test
    public void archiveOpensArchiveWithTheUser() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> activity.findViewById(R.id.iv_archive).isEnabled());
        activity.findViewById(R.id.iv_archive).performClick();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.archiveFragment, navController.getCurrentDestination().getId());
        // The archive screen gets the loaded user as a serializable argument under
        // time_sheet_user; u1 is ANN's id.
        TimeSheetUser user = (TimeSheetUser) navController.getBackStackEntry(R.id.archiveFragment).getArguments().getSerializable("time_sheet_user");
        assertEquals("u1", user.getId());
    }

    @Test
    public void rowTapOpensTimeRecords() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        rows(activity).getChildAt(0).performClick();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.timeRecordsFragment, navController.getCurrentDestination().getId());
        // The row's whole time sheet, with its location filled in, travels as the time_sheet_data
        // argument.
        GetTimeSheetData data = (GetTimeSheetData) navController.getBackStackEntry(R.id.timeRecordsFragment).getArguments().getSerializable("time_sheet_data");
        assertEquals("t1", data.getId());
        assertNotNull(data.getLocation());
    }

    /**
     * The first argument is 0 and the time is the same for every entry. Only the ids, the action
     * and the synced flag vary between tests.
     */
    private static TimeSheetEntry entry(String timeSheetId, String timeCardId, int action, int isSynced) {
        return new TimeSheetEntry(0, timeSheetId, timeCardId, 1765900000000L, action, isSynced);
    }

    private static List<TimeSheetEntry> localEntries(TimeSheetActivity activity) {
        AtomicReference<List<TimeSheetEntry>> entries = new AtomicReference<>();
        // The entries come through LiveData from the view model. Its observer is delivered on the
        // main looper, which waitUntil keeps running.
        LiveDataUtil.observeOnce(activity.timeSheetViewModel.getAllTimeSheetEntries(), entries::set);
        waitUntil(() -> entries.get() != null);
        return entries.get();
    }

    /**
     * Reads a time sheet's card ids straight from the backend for u1, bypassing the screen. It
     * gives an empty list when the time sheet is not among u1's unarchived ones.
     */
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

    /**
     * Sync asks for confirmation first, and the positive button of the latest dialog confirms it.
     */
    private static void syncFromButton(TimeSheetActivity activity) {
        activity.findViewById(R.id.ll_sync).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteRemovesRowAndLocalEntries() throws Exception {
        // An unsynced local delete that belongs to t1. Deleting t1 must also clear it, which the
        // empty local list checks below.
        keepLocally(Arrays.asList(entry("t1", "c7", TimeSheetEntry.DELETED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> rows(activity).getChildCount() == 2);
        // Row 0 is t1, the only row with a visible delete label.
        rows(activity).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(activity).getChildCount() == 1);
        assertEquals("Harbor Office", text(rows(activity).getChildAt(0), R.id.tv_location));
        waitUntil(() -> localEntries(activity).isEmpty());
        // The server is checked as well: one time sheet remains for u1.
        assertEquals(1, ApiClient.getApi().getTimeSheets("u1").execute().body().getData().size());
    }

    @Test
    public void deleteRemovesItsOwnRowAfterTheListChanged() {
        TimeSheetActivity activity = launchAndLoad(ANN);
        waitUntil(() -> rows(activity).getChildCount() == 2);
        rows(activity).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // While the request is pending, a refresh brings the rows back in another order.
        activity.timeSheetData.add(activity.timeSheetData.remove(0));
        // Tells the adapter that the data moved, as a real refresh would.
        rows(activity).getAdapter().notifyDataSetChanged();
        // After the rotation t1 sits at index 1. t2 being what is left shows that the delete
        // removed t1 itself, not whatever row was at its old position.
        waitUntil(() -> activity.timeSheetData.size() == 1);
        assertEquals("t2", activity.timeSheetData.get(0).getId());
    }

    @Test
    public void refusedDeleteShowsServerMessage() throws Exception {
        TimeSheetActivity activity = launchAndLoad(ANN);
        // t1 is deleted on the server first, so the screen's own delete is refused with the
        // backend's not-found message and both rows stay.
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
        // After the silent sync only c3 stays local, and t1's cards on the server read exactly c2.
        waitUntil(() -> localEntries(activity).size() == 1);
        assertEquals("c3", localEntries(activity).get(0).getTimeCardId());
        assertEquals(Arrays.asList("c2"), serverCards("t1"));
        // Once the silent sync is over, no sync is on offer and the list still holds both time
        // sheets.
        waitUntil(() -> !activity.isShowSync && activity.timeSheetData.size() == 2);
    }

    @Test
    public void syncButtonSendsAfterConfirm() throws Exception {
        keepLocally(Arrays.asList(entry("t2", "c4", TimeSheetEntry.SAVED, 0)));
        TimeSheetActivity activity = launchAndLoad(ANN);
        // Here the entry waits for the user, so the test goes on only once the screen offers a
        // sync.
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
