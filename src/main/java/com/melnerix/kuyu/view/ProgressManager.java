package com.melnerix.kuyu.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Single shared progress dialog. Showing a new one closes the one before, so at most one is open.
 */
public class ProgressManager {
    private static ProgressManager instance;
    private ProgressDialog progressDialog;

    private ProgressManager() {
    }

    public static synchronized ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        showProgress(context, message, null, cancelable);
    }

    /**
     * cancelListener runs when the user cancels a cancelable dialog (back key); it may be null.
     */
    public void showProgress(Context context, String message, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        cancelProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    /**
     * Closes the dialog if one is open; callers also use it when none was shown.
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
