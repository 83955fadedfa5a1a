package com.lanvavel.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The one modal "loading" progress dialog of the app (network requests, BaseActivity). Showing it
 * again replaces the previous one; dismissing is safe when none is shown or its activity is gone.
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;
    private static WeakReference<Context> dialogContext;

    @SuppressWarnings("deprecation")
    public static void showProgressDialog(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        dialogContext = new WeakReference<>(context);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialogContext != null ? dialogContext.get() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
