package com.zalsafen.aipiano.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.aipiano.pxl.R;

/**
 * App-wide loading dialog. Only one is kept at a time: showing a new one closes the previous one,
 * and the static hide calls close the one on screen. Every static call may come from any thread;
 * the work is moved to the main thread.
 */
public class KplLoadingDialog extends Dialog {

    /**
     * Spinner and message side by side, for landscape screens.
     */
    public static final int TYPE_HORIZONTAL = 1;
    /**
     * Spinner above the message, for portrait screens.
     */
    public static final int TYPE_VERTICAL = 2;

    private static final long HIDE_DELAY = 500;

    private static KplLoadingDialog loadingDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable hideRunnable = KplLoadingDialog::hideLoadingDialog;

    /**
     * The activity the dialog is shown on; hideLoadingDialog(Context) only closes a dialog of
     * that activity.
     */
    private final Activity owner;

    /**
     * A null msg keeps the layout's default text; an empty one shows the spinner alone.
     */
    private KplLoadingDialog(Activity activity, String msg, int type, boolean cancelable) {
        super(activity, R.style.room_guide_dialog);
        owner = activity;
        setContentView(R.layout.custom_dialog_loading);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Back closes a cancelable dialog; a tap outside the box never does.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        LinearLayout box = findViewById(R.id.loading_box);
        TextView message = findViewById(R.id.loading_message);
        int gap = (int) (10 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
        if (type == TYPE_VERTICAL) {
            box.setOrientation(LinearLayout.VERTICAL);
            params.topMargin = gap;
        } else {
            box.setOrientation(LinearLayout.HORIZONTAL);
            params.leftMargin = gap;
        }
        message.setLayoutParams(params);
        if (msg != null) {
            if (msg.isEmpty()) {
                message.setVisibility(View.GONE);
            } else {
                message.setText(msg);
            }
        }
    }

    @Override
    public void dismiss() {
        if (loadingDialog == this) {
            loadingDialog = null;
        }
        // The window may already be gone when the owner activity was destroyed first.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog on screen, or null when none is shown.
     */
    public static KplLoadingDialog getInstance() {
        return loadingDialog;
    }

    /**
     * Not cancelable by back.
     */
    public static void showLoadingDialog(Context context, String msg, int type) {
        showLoadingDialog(context, msg, type, false);
    }

    /**
     * Shows msg with a spinner laid out by type (TYPE_HORIZONTAL or TYPE_VERTICAL). Nothing is
     * shown when the context leads to no live activity.
     */
    public static void showLoadingDialog(Context context, String msg, int type, boolean cancelable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> showLoadingDialog(context, msg, type, cancelable));
            return;
        }
        // A pending delayed hide must not close the dialog shown now.
        handler.removeCallbacks(hideRunnable);
        hideLoadingDialog();
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loadingDialog = new KplLoadingDialog(activity, msg, type, cancelable);
        loadingDialog.show();
    }

    /**
     * Default text, spinner above it, for portrait screens.
     */
    public static void showVNormal(Context context) {
        showLoadingDialog(context, null, TYPE_VERTICAL, false);
    }

    /**
     * Default text, spinner beside it, for landscape screens.
     */
    public static void showHNormal(Context context) {
        showLoadingDialog(context, null, TYPE_HORIZONTAL, false);
    }

    public static void hideLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(hideRunnable);
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the dialog only if it was shown on the activity that context leads to.
     */
    public static void hideLoadingDialog(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> hideLoadingDialog(context));
            return;
        }
        if (loadingDialog != null && loadingDialog.owner == findActivity(context)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the dialog after HIDE_DELAY ms, giving the screen time to draw what was loading.
     * A show call in between cancels it.
     */
    public static void hideLoadingDialogDelay() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
