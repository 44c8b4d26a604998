/*
 * Loads the user's time-sheet record and then that record's sheets in two chained Retrofit calls,
 * joins each sheet to its location, and pushes every result to the registered
 * OnRefreshTimeSheetLocation. It also uploads offline time-card changes in up to two sequential
 * calls and, only when all succeed, deletes those entries through TimeSheetViewModel. Network
 * callbacks and the post-delete callback all run on the main thread, and timeSheet and
 * timeSheetData are written only in those callbacks. onRefreshTimeSheetLocation,
 * syncingTimeResponse and TimeSheetViewModel.listener are never assigned in this class and must be
 * set before the paths that use them finish.
 */
package com.lanletia.timesheet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.models.TimeSheetUser;
import com.lanletia.network.ApiClient;
import com.lanletia.network.Consts;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.GetTimeSheetResponse;
import com.lanletia.timesheet.presenter.SyncDeletedTimeCardsBody;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeSheetTimeRecordResponse;
import com.lanletia.timesheet.presenter.UpdateTimeCardResponse;
import com.lanletia.timesheet.view_model.TimeSheetViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts TimeSheetFragment and holds the state it shares: the signed-in user's time-sheet record,
 * the time sheets, the icon flags and the sync. The user's email comes with the Intent (extra
 * "email").
 */
public class TimeSheetActivity extends FragmentActivity {

    private static final String TAG = "TimeSheetActivity";
    /**
     * Set on every onCreate and never reset here, so it refers to the most recently created
     * activity.
     */
    private static TimeSheetActivity instance;

    /**
     * Reused rather than replaced: getTimeSheets clears and refills it in place, so any holder of
     * the reference passed to onGetTimeSheetData sees the new contents.
     */
    public final List<GetTimeSheetData> timeSheetData = new ArrayList<>();
    /**
     * Replaced only by a successful response that has data; otherwise it keeps an earlier value.
     * getTimeSheets reads its id and locations.
     */
    public TimeSheetUser timeSheet;
    /**
     * Scoped to this activity through the factory, so it survives configuration changes and gives
     * access to the local entry database.
     */
    public TimeSheetViewModel timeSheetViewModel;
    /**
     * Never assigned in this class; a sync with progress calls setValue on it, so it must exist by
     * then. Both call sites run on the main thread, as setValue requires.
     */
    public MutableLiveData<Map<Boolean, String>> syncingTimeResponse;
    /**
     * Never assigned in this class, and every load step calls it without a null check.
     */
    public OnRefreshTimeSheetLocation onRefreshTimeSheetLocation;
    public boolean isShowSync, isShowAddBtn, isShowArchive, isTimeCardFragmentBackPress;

    /**
     * Callbacks for the load path; they are always invoked on the main thread, from Retrofit's
     * callback executor.
     */
    public interface OnRefreshTimeSheetLocation {
        void onGetTimeSheetData(List<GetTimeSheetData> getTimeSheetDataList);

        void onFailedGetTimeSheetData(String errorMsg);

        void hasArchives(boolean hasArchives);

        void onEnableAddTimeSheet(boolean isEnable);

        void onOpenTimeCardFragment(GetTimeSheetData getTimeSheetData);

        void showAlertOverlayAndTvNoData();

        void isShowLoading(boolean isShowLoading);
    }

    /**
     * Returns null until the first onCreate.
     */
    public static TimeSheetActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so fragments restored during super.onCreate can already reach
        // getInstance.
        instance = this;
        super.onCreate(savedInstanceState);
        // A factory is passed because TimeSheetViewModel takes the Application in its constructor.
        timeSheetViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(TimeSheetViewModel.class);
        setContentView(R.layout.activity_time_sheet);
        // Posted, so it runs once the fragment's view exists and its callbacks are registered.
        new Handler(Looper.getMainLooper()).post(() -> refreshTimeSheetLocation(false));
    }

    /**
     * Loads the user's time-sheet record, then its time sheets, and reports each step to the
     * fragment. A swipe shows its own spinner, so loading is only shown when it is not one.
     */
    public void refreshTimeSheetLocation(boolean isSwipe) {
        if (!isSwipe) {
            onRefreshTimeSheetLocation.isShowLoading(true);
        }
        // Read on every refresh; a missing extra gives null, which is passed to the request
        // unchanged.
        String email = getIntent().getStringExtra("email");
        // First of two chained calls: getTimeSheets starts only from this callback, because it
        // needs the record's id.
        ApiClient.getApi().getCompanyLocation(Consts.COMPANY_ID, email).enqueue(new Callback<TimeSheetTimeRecordResponse>() {
            @Override
            public void onResponse(Call<TimeSheetTimeRecordResponse> call, Response<TimeSheetTimeRecordResponse> response) {
                TimeSheetTimeRecordResponse body = response.body();
                // Retrofit gives no body for a non-2xx response, so the HTTP reason phrase is
                // reported instead. Failure paths call only onFailedGetTimeSheetData, so that
                // callback has to end any loading indicator itself.
                if (body == null || !body.isSuccess()) {
                    onRefreshTimeSheetLocation.onFailedGetTimeSheetData(body != null ? body.getMessage() : response.message());
                } else if (body.getData() == null) {
                    onRefreshTimeSheetLocation.isShowLoading(false);
                    onRefreshTimeSheetLocation.showAlertOverlayAndTvNoData();
                    onRefreshTimeSheetLocation.onEnableAddTimeSheet(false);
                    onRefreshTimeSheetLocation.hasArchives(false);
                } else {
                    // Stored before getTimeSheets runs, since it reads this as the parent of every
                    // sheet.
                    timeSheet = body.getData();
                    getTimeSheets();
                }
            }

            @Override
            public void onFailure(Call<TimeSheetTimeRecordResponse> call, Throwable t) {
                onRefreshTimeSheetLocation.onFailedGetTimeSheetData(t.getMessage());
            }
        });
    }

    /**
     * Fetches the sheets of timeSheet's id and attaches the user and the matching location to each
     * before handing the list over.
     */
    private void getTimeSheets() {
        ApiClient.getApi().getTimeSheets(timeSheet.getId()).enqueue(new Callback<GetTimeSheetResponse>() {
            @Override
            public void onResponse(Call<GetTimeSheetResponse> call, Response<GetTimeSheetResponse> response) {
                GetTimeSheetResponse body = response.body();
                if (body == null || !body.isSuccess()) {
                    onRefreshTimeSheetLocation.onFailedGetTimeSheetData(body != null ? body.getMessage() : response.message());
                    return;
                }
                // Cleared only once a usable body arrives, so a failed reload leaves the previous
                // list in place.
                timeSheetData.clear();
                for (GetTimeSheetData data : body.getData()) {
                    data.setTimeSheetUser(timeSheet);
                    // Linear scan per sheet. With no match setLocation is not called; with
                    // duplicate ids each match is applied in turn, so the last one wins. Example:
                    // locations [A, B] and sheets pointing to A and C give A and nothing.
                    for (TimeSheetCompanyLocation location : timeSheet.getLocations()) {
                        if (location.getId().equals(data.getLocationId())) {
                            data.setLocation(location);
                        }
                    }
                    timeSheetData.add(data);
                }
                onRefreshTimeSheetLocation.isShowLoading(false);
                onRefreshTimeSheetLocation.onGetTimeSheetData(timeSheetData);
                // Taken from the response rather than the list; a missing has_archives field reads
                // as false.
                onRefreshTimeSheetLocation.hasArchives(body.hasArchives());
                // Adding is enabled only when the user record lists at least one location.
                onRefreshTimeSheetLocation.onEnableAddTimeSheet(!timeSheet.getLocations().isEmpty());
            }

            @Override
            public void onFailure(Call<GetTimeSheetResponse> call, Throwable t) {
                onRefreshTimeSheetLocation.onFailedGetTimeSheetData(t.getMessage());
            }
        });
    }

    /**
     * Sends the entries saved offline, then the synced entries deleted offline; an empty part is not
     * sent. On success the entries are removed from the local database. A silent sync then runs
     * TimeSheetViewModel.listener; one that shows progress posts {true: message} or
     * {false: error message} to syncingTimeResponse.
     */
    public void syncTimeSheet(List<TimeSheetEntry> entries, List<TimeSheetEntry> syncedList, boolean showProgress) {
        // Only entries whose action is SAVED go to the insert-or-update call. Entries with other
        // actions are not sent, yet they are still deleted locally when the chain succeeds,
        // because the whole list is passed on.
        List<TimeCard> saved = new ArrayList<>();
        for (TimeSheetEntry entry : entries) {
            if (entry.getAction() == TimeSheetEntry.SAVED) {
                saved.add(toTimeCard(entry));
            }
        }
        List<TimeCard> deleted = new ArrayList<>();
        // Every entry in syncedList is sent for deletion whatever its action; syncedList itself is
        // not removed from the local database here.
        for (TimeSheetEntry entry : syncedList) {
            deleted.add(toTimeCard(entry));
        }
        // Example: three SAVED entries and an empty syncedList give one call; both empty give
        // none, and the chain goes straight to the local delete.
        List<Call<UpdateTimeCardResponse>> calls = new ArrayList<>();
        if (!saved.isEmpty()) {
            calls.add(ApiClient.getApi().syncInsertUpdateTimeCards(new SyncTimeCardsBody(saved)));
        }
        if (!deleted.isEmpty()) {
            calls.add(ApiClient.getApi().syncDeletedTimeCards(new SyncDeletedTimeCardsBody(deleted)));
        }
        // Shown after the calls are built but before any is sent; every end of the chain hides it
        // when showProgress is set.
        if (showProgress) {
            Commons.showProgressDialog(this, getString(R.string.please_wait));
        }
        // message starts as null, so a sync with no calls reports null as its success message.
        sendSyncCalls(calls.iterator(), entries, showProgress, null);
    }

    /**
     * Copies only the server-side ids and the date; the local key, action and isSynced stay
     * behind.
     */
    private static TimeCard toTimeCard(TimeSheetEntry entry) {
        return new TimeCard(entry.getTimeCardId(), entry.getTimeSheetId(), entry.getDate());
    }

    /**
     * Sends the calls one after another, each from the previous one's success callback, so the
     * delete call never starts before the insert call succeeds. message carries the latest server
     * message forward to the final report.
     */
    private void sendSyncCalls(Iterator<Call<UpdateTimeCardResponse>> calls, List<TimeSheetEntry> entries, boolean showProgress, String message) {
        // Reached only when every call has succeeded, or when there were none.
        if (!calls.hasNext()) {
            // Local rows go only after the server accepted everything; after any failure they stay
            // for a later sync.
            timeSheetViewModel.deleteEntries(entries, () -> {
                if (showProgress) {
                    Commons.hideProgressDialog();
                    syncingTimeResponse.setValue(Collections.singletonMap(true, message));
                } else {
                    // No null check: listener must be set before a silent sync finishes.
                    TimeSheetViewModel.listener.run();
                }
            });
            return;
        }
        // A Call can be executed only once, so each sync builds new calls rather than reusing
        // these.
        calls.next().enqueue(new Callback<UpdateTimeCardResponse>() {
            @Override
            public void onResponse(Call<UpdateTimeCardResponse> call, Response<UpdateTimeCardResponse> response) {
                UpdateTimeCardResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    sendSyncCalls(calls, entries, showProgress, body.getMessage());
                } else {
                    // Stops the chain: later calls are never sent, and calls that already
                    // succeeded are not undone.
                    onSyncFailed(body != null ? body.getMessage() : response.message(), showProgress);
                }
            }

            @Override
            public void onFailure(Call<UpdateTimeCardResponse> call, Throwable t) {
                onSyncFailed(t.getMessage(), showProgress);
            }
        });
    }

    /**
     * A silent sync only logs the failure; nothing reaches the fragment.
     */
    private void onSyncFailed(String errorMsg, boolean showProgress) {
        Log.d(TAG, "Sync failed: " + errorMsg);
        if (showProgress) {
            Commons.hideProgressDialog();
            syncingTimeResponse.setValue(Collections.singletonMap(false, errorMsg));
        }
    }

    /**
     * Asks before syncing; only the positive button starts a sync, and it always shows progress.
     */
    public void displayingTimeSyncDialog(List<TimeSheetEntry> entries, List<TimeSheetEntry> syncedList) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sync_time_sheet)
                .setPositiveButton(R.string.sync, (dialog, which) -> syncTimeSheet(entries, syncedList, true))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showMaterialDialog(String message) {
        messageDialog(message).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Builds the same dialog as showMsgDialog: the message and an OK button, with no icon.
     */
    public void showMaterialDialogNoAlertIcon(String message) {
        messageDialog(message).show();
    }

    public void showMsgDialog(String message) {
        messageDialog(message).show();
    }

    /**
     * OK has a null listener, so tapping it only dismisses the dialog.
     */
    private AlertDialog.Builder messageDialog(String message) {
        return new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null);
    }
}
