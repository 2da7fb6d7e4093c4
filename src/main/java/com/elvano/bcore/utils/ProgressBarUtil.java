/*
 * Keeps at most one non-cancellable progress dialog, held in a static field. Showing a dialog
 * first dismisses any dialog still open, and hiding clears the field, so repeated hides do
 * nothing.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A plain progress dialog over the activity while a request runs.
 */
public class ProgressBarUtil {
    private static ProgressDialog mDialog;

    public static void showProgressBar(Activity activity) {
        hideProgressBar(activity);
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void hideProgressBar(Activity activity) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
