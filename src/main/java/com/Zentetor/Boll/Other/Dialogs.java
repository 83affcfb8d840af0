/*
 * Wraps one ProgressDialog, built on the activity passed in, behind a show call and a dismiss
 * call.
 */
package com.Zentetor.Boll.Other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class Dialogs {
    private ProgressDialog progressDialog;

    public Dialogs(Context context, Activity activity) {
        progressDialog = new ProgressDialog(activity);
    }

    public void setProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }
}
