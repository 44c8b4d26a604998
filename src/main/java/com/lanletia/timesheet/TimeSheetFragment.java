/*
 * Shows the time sheet list that the hosting TimeSheetActivity holds, and drives adding,
 * archiving, deleting, syncing and opening a sheet. The fragment and the activity share one list
 * object, timeSheetData, which backs the adapter. Refreshes, deletes and sync completions change
 * that list and then notify the adapter. The activity reports data, failures and button states
 * through the onRefreshTimeSheetLocation callback object registered here. The enabled states of
 * the add, archive and sync buttons are mirrored into activity flags, so a newly created view
 * restores them in initViews. The sync state is recomputed from local entries with a one-shot
 * LiveData observation, and sync results arrive on a fresh MutableLiveData that is observed once.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.timesheet.adapter.TimeSheetAdapter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;
import com.lanletia.timesheet.view_model.TimeSheetViewModel;

import java.util.ArrayList;
import java.util.List;

public class TimeSheetFragment extends Fragment implements View.OnClickListener {

    public static final String FRAG_TAG = "com.lanletia.timesheet.TimeSheetFragment";
    private static final String TAG = "TimeSheetFragment";
    private View rootView;
    private NavController navController;
    private ImageView ivAdd, ivArchive, ivSync, ivExclamation;
    private RelativeLayout rlAlertOverlay, rlProgress, llSync;
    private TextView tvNoData, tvNoTimeSheetYet;
    private RecyclerView rvTimeSheets;
    /**
     * This is the same list instance as the activity's timeSheetData, not a copy, and the adapter
     * is built on it. Clearing it or removing rows here changes both what the adapter shows and
     * what the activity holds.
     */
    private List<GetTimeSheetData> timeSheetData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TimeSheetAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_time_sheet, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is resolved from the view, so the view must sit inside a navigation host; otherwise
        // Navigation throws an IllegalStateException.
        navController = Navigation.findNavController(view);
        timeSheetData = TimeSheetActivity.getInstance().timeSheetData;
        // The sync state is only computed here when the shared list already has rows. An empty
        // list leaves the sync icon as initViews restores it until onGetTimeSheetData recomputes
        // it.
        if (timeSheetData.size() > 0) {
            initEnablingSyncingBtn();
        }
        // The callbacks use view fields that initViews assigns and the adapter that
        // initTimeSheetAdapter creates, so they can only act on the views once onViewCreated has
        // finished.
        initTimeSheetDataListener();
        initViews();
        initTimeSheetAdapter();
    }

    private void initViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivArchive = rootView.findViewById(R.id.iv_archive);
        rlAlertOverlay = rootView.findViewById(R.id.rl_alert_overlay);
        ivSync = rootView.findViewById(R.id.iv_sync);
        ivExclamation = rootView.findViewById(R.id.iv_exclamation);
        llSync = rootView.findViewById(R.id.ll_sync);
        LinearLayout llBack = rootView.findViewById(R.id.ll_back);

        llBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivArchive.setOnClickListener(this);

        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvNoTimeSheetYet = rootView.findViewById(R.id.tv_no_time_sheet);
        rvTimeSheets = rootView.findViewById(R.id.rv_time_sheet);
        rlProgress = rootView.findViewById(R.id.rl_progress);

        // When offline, no refresh request is started, so the spinner is stopped right here. When
        // online, isShowLoading(false) or onFailedGetTimeSheetData stops it later.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (BasicUtils.isNetworkAvailable(rootView.getContext())) {
                TimeSheetActivity.getInstance().refreshTimeSheetLocation(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon(getString(R.string.something_went_wrong));
            }
        });

        // The activity flags outlive this view and restore the button looks. Only the true cases
        // are applied here, so a false flag leaves the state that the layout gives.
        if (TimeSheetActivity.getInstance().isShowSync) {
            ivSync.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
            ivExclamation.setVisibility(View.VISIBLE);
        }
        if (TimeSheetActivity.getInstance().isShowAddBtn) {
            ivAdd.setEnabled(true);
            ivAdd.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
        }
        if (TimeSheetActivity.getInstance().isShowArchive) {
            ivArchive.setEnabled(true);
            ivArchive.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
        }
    }

    /**
     * Decides whether anything is waiting to sync and starts the sync. DELETED entries are kept
     * only if already synced. For example, A(SAVED), B(DELETED, synced) and C(DELETED, not synced)
     * leave [A, B] to sync, with syncedList [B].
     */
    private void initEnablingSyncingBtn() {
        // observeOnce reads the entries a single time per call, so each call recomputes the state
        // from current local data. It is called from onViewCreated, after a delete and after each
        // refresh.
        LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().timeSheetViewModel.getAllTimeSheetEntries(), timeSheetEntries -> {
            List<TimeSheetEntry> syncedList = new ArrayList<>();
            List<TimeSheetEntry> notSyncedList = new ArrayList<>();
            for (TimeSheetEntry timeSheetEntry : timeSheetEntries) {
                if (timeSheetEntry.getAction() == TimeSheetEntry.DELETED) {
                    if (timeSheetEntry.getIsSynced() == 1) {
                        syncedList.add(timeSheetEntry);
                    } else {
                        notSyncedList.add(timeSheetEntry);
                    }
                }
            }
            // What remains is every entry that is not DELETED plus the synced deletions.
            timeSheetEntries.removeAll(notSyncedList);
            Log.d(TAG, "Local time sheet: " + timeSheetEntries.size());
            if (timeSheetEntries.size() > 0) {
                // A sync starts as soon as anything is pending. The click handler below lets the
                // user start it again through a dialog that uses the same two lists captured here,
                // and it re-arms the result listener each time.
                TimeSheetActivity.getInstance().syncTimeSheet(timeSheetEntries, syncedList, false);
                initSyncingListener();
                llSync.setEnabled(true);
                llSync.setOnClickListener(view -> {
                    TimeSheetActivity.getInstance().displayingTimeSyncDialog(timeSheetEntries, syncedList);
                    initSyncingListener();
                });
                ivSync.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
                ivExclamation.setVisibility(View.VISIBLE);

                // This is stored on the activity so that initViews can restore the highlighted
                // sync icon when the view is recreated.
                TimeSheetActivity.getInstance().isShowSync = true;
            } else {
                llSync.setEnabled(false);
                ivSync.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.grey_light));
                ivExclamation.setVisibility(View.GONE);

                TimeSheetActivity.getInstance().isShowSync = false;
            }
        });
    }

    /**
     * Two completion paths are armed: the static TimeSheetViewModel.listener and the activity's
     * syncingTimeResponse. Both reset the sync button, clear the shared list and ask the activity
     * to reload it. Each call replaces the static listener and the LiveData object, so observers
     * from earlier calls stay attached to the old object.
     */
    private void initSyncingListener() {
        TimeSheetViewModel.listener = () -> {
            llSync.setEnabled(false);
            ivSync.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.grey_light));
            ivExclamation.setVisibility(View.GONE);
            timeSheetData.clear();
            TimeSheetActivity.getInstance().refreshTimeSheetLocation(false);
        };

        TimeSheetActivity.getInstance().syncingTimeResponse = new MutableLiveData<>();
        LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().syncingTimeResponse, booleanStringMap -> {
            // The response can arrive after the fragment is detached; in that case the views and
            // dialogs are left untouched.
            if (isAdded()) {
                // The map is keyed by Boolean, so it holds at most a true key and a false key. On
                // false, the message is read from the false key, so {false: "msg"} shows "msg" in
                // a dialog. A map with both keys runs both branches, in key order.
                for (Boolean isSuccess : booleanStringMap.keySet()) {
                    Log.d(TAG, "initSyncingListener: " + isSuccess);
                    if (isSuccess) {
                        TimeSheetActivity.getInstance().isShowSync = false;

                        llSync.setEnabled(false);
                        ivSync.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.grey_light));
                        ivExclamation.setVisibility(View.GONE);
                        timeSheetData.clear();
                        TimeSheetActivity.getInstance().refreshTimeSheetLocation(false);
                    } else {
                        String errorMsg = booleanStringMap.get(false);
                        TimeSheetActivity.getInstance().showMaterialDialog(errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                TimeSheetActivity.getInstance().onBackPressed();
                break;
            case R.id.iv_add:
                navController.navigate(R.id.action_timeSheetFragment_to_newTimeSheetFragment);
                break;
            case R.id.iv_archive:
                Bundle bundle = new Bundle();
                // The archive screen receives the activity's timeSheet object as a Serializable
                // under "time_sheet_user".
                bundle.putSerializable("time_sheet_user", TimeSheetActivity.getInstance().timeSheet);
                navController.navigate(R.id.action_timeSheetFragment_to_archiveFragment, bundle);
                break;
        }
    }

    private void initTimeSheetAdapter() {
        TimeSheetAdapter.OnSelectTimeSheetListener listener = new TimeSheetAdapter.OnSelectTimeSheetListener() {
            @Override
            public void onSelectTimeSheet(GetTimeSheetData timeSheetData) {
                openTimeCardFragment(timeSheetData);
            }

            @Override
            public void onDeleteTimeSheet(GetTimeSheetData getTimeSheetData, int position) {
                // The adapter's position is not used. The row is found again by its id once the
                // server confirms the delete.
                callDeleteTimeSheetPresenter(getTimeSheetData.getId());
            }
        };

        // The adapter is built on the shared list itself, with false as its second argument, so
        // later changes to timeSheetData only need a notify call to appear.
        adapter = new TimeSheetAdapter(rootView.getContext(), false, timeSheetData, listener);
        rvTimeSheets.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rvTimeSheets.setAdapter(adapter);
    }

    private void callDeleteTimeSheetPresenter(String timeSheetId) {
        // The progress dialog is hidden in both callbacks below.
        Commons.showProgressDialog(rootView.getContext(), getString(R.string.please_wait));
        TimeSheetPresenter presenter = new TimeSheetPresenter(rootView.getContext());
        presenter.deleteTimeSheetPresenter(timeSheetId, new TimeSheetPresenter.OnDeleteTimeSheetListener() {
            @Override
            public void onSuccessDeletingTimeSheet() {
                if (isAdded()) {
                    // The local copy is removed through the view model first, then the in-memory
                    // row below.
                    TimeSheetActivity.getInstance().timeSheetViewModel.deleteTimeSheet(timeSheetId);
                    Commons.hideProgressDialog();
                    // The list can be refreshed or changed while the request is pending, so the
                    // row is found again by its id. notifyItemRangeChanged rebinds the rows after it.
                    for (int position = 0; position < timeSheetData.size(); position++) {
                        if (timeSheetId.equals(timeSheetData.get(position).getId())) {
                            timeSheetData.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, timeSheetData.size());
                            break;
                        }
                    }
                    // Deleting changes the local entries, so the set of pending sync entries is
                    // recomputed.
                    initEnablingSyncingBtn();
                }
            }

            @Override
            public void onFailedDeletingTimeSheet(String errorMsg) {
                if (isAdded()) {
                    Commons.hideProgressDialog();
                    TimeSheetActivity.getInstance().showMsgDialog(errorMsg);
                }
            }
        });
    }

    private void openTimeCardFragment(GetTimeSheetData timeSheetData) {
        TimeSheetActivity.getInstance().isTimeCardFragmentBackPress = false;
        Bundle bundle = new Bundle();
        // The selected row is passed to the time records screen as a Serializable under
        // "time_sheet_data".
        bundle.putSerializable("time_sheet_data", timeSheetData);
        navController.navigate(R.id.action_timeSheetFragment_to_timeRecordsFragment, bundle);
    }

    private void initTimeSheetDataListener() {
        // The activity has a single slot for this callback, so registering it replaces any earlier
        // fragment's callbacks, and only the current view receives updates.
        TimeSheetActivity.getInstance().onRefreshTimeSheetLocation = new TimeSheetActivity.OnRefreshTimeSheetLocation() {

            @Override
            public void onGetTimeSheetData(List<GetTimeSheetData> getTimeSheetDataList) {
                // The argument is only used for its size. notifyDataSetChanged redraws from
                // timeSheetData, the shared list backing the adapter.
                if (getTimeSheetDataList.size() > 0) {
                    rlAlertOverlay.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                    tvNoTimeSheetYet.setVisibility(View.GONE);
                    rvTimeSheets.setVisibility(View.VISIBLE);
                } else {
                    rvTimeSheets.setVisibility(View.GONE);
                    tvNoTimeSheetYet.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                initEnablingSyncingBtn();
            }

            @Override
            public void onFailedGetTimeSheetData(String errorMsg) {
                Commons.hideProgressDialog();
                rlProgress.setVisibility(View.GONE);
                // A pull refresh only needs its spinner stopped. Any other failure re-enables
                // swiping instead, so the user can pull to retry.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setEnabled(true);
                }
                TimeSheetActivity.getInstance().showMaterialDialog(errorMsg);
            }

            @Override
            public void hasArchives(boolean hasArchives) {
                // This is stored on the activity so that initViews can restore the archive button
                // state on a recreated view.
                TimeSheetActivity.getInstance().isShowArchive = hasArchives;

                if (hasArchives) {
                    ivArchive.setEnabled(true);
                    ivArchive.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
                } else {
                    ivArchive.setEnabled(false);
                    ivArchive.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.grey_light));
                }
            }

            @Override
            public void onEnableAddTimeSheet(boolean isEnable) {
                // This is stored on the activity so that initViews can restore the add button
                // state on a recreated view.
                TimeSheetActivity.getInstance().isShowAddBtn = isEnable;

                if (isEnable) {
                    ivAdd.setEnabled(true);
                    ivAdd.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.accent));
                } else {
                    ivAdd.setEnabled(false);
                    ivAdd.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.grey_light));
                }
            }

            @Override
            public void onOpenTimeCardFragment(GetTimeSheetData getTimeSheetData) {
                openTimeCardFragment(getTimeSheetData);
            }

            @Override
            public void showAlertOverlayAndTvNoData() {
                // This shows the overlay and the no-data text but leaves tvNoTimeSheetYet as it
                // was.
                rlAlertOverlay.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
                rvTimeSheets.setVisibility(View.GONE);
            }

            @Override
            public void isShowLoading(boolean isShowLoading) {
                // While loading, the list is hidden behind the progress view. When loading ends,
                // the pull spinner is stopped, or swiping is re-enabled, and the list is shown
                // again whether or not it has rows.
                if (isShowLoading) {
                    rvTimeSheets.setVisibility(View.GONE);
                    rlProgress.setVisibility(View.VISIBLE);
                } else {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }
                    rvTimeSheets.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.GONE);
                }
            }
        };
    }
}
