/*
 * Keeps at most one progress dialog in a static field so any screen can show or hide it.
 */
package com.lanletia.helpers;

import android.app.ProgressDialog;
import android.content.Context;

public class Commons {

    /**
     * Null whenever no dialog is showing; the dialog keeps the Context it was shown on.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows one progress dialog at a time: an earlier one is dismissed first.
     */
    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        // No title, indeterminate, and not cancelable, so the back button cannot dismiss it; only
        // hideProgressDialog can.
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
