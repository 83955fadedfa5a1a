package com.lanvavel.util.dialog;

import android.content.Context;

/**
 * Same loading dialog as {@link com.lanvavel.widget.DialogMaker}; kept under this name for the
 * callers that import it from util.dialog.
 */
public class DialogMaker {

    public static void showProgressDialog(Context context, String message) {
        com.lanvavel.widget.DialogMaker.showProgressDialog(context, message);
    }

    public static void dismissProgressDialog() {
        com.lanvavel.widget.DialogMaker.dismissProgressDialog();
    }
}
