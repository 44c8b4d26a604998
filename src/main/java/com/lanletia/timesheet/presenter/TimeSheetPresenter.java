/*
 * Deletes one time sheet on the server and reports the outcome to a listener passed with each
 * call, on the main thread through ApiClient's callback executor.
 */
package com.lanletia.timesheet.presenter;

import android.content.Context;

import com.lanletia.models.SuccessResponse;
import com.lanletia.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetPresenter {

    private final Context context;

    public TimeSheetPresenter(Context context) {
        this.context = context;
    }

    /**
     * Exactly one of these runs per request, from either onResponse or onFailure.
     */
    public interface OnDeleteTimeSheetListener {
        void onSuccessDeletingTimeSheet();

        void onFailedDeletingTimeSheet(String errorMsg);
    }

    public void deleteTimeSheetPresenter(String timeSheetId, OnDeleteTimeSheetListener listener) {
        ApiClient.getApi().deleteTimeSheet(timeSheetId).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                SuccessResponse body = response.body();
                // Success needs a parsed body with success true; an HTTP error, or success false,
                // goes to the failure callback with the server's message or the HTTP reason
                // phrase.
                if (body != null && body.isSuccess()) {
                    listener.onSuccessDeletingTimeSheet();
                } else {
                    listener.onFailedDeletingTimeSheet(body != null ? body.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // Network and parsing failures arrive here; getMessage may be null.
                listener.onFailedDeletingTimeSheet(t.getMessage());
            }
        });
    }
}
