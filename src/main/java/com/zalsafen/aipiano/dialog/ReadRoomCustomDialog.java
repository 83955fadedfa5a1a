/*
 * Shows a full-screen, bottom-aligned dialog holding a horizontal RecyclerView of CustomItemBean
 * items, with an extra layout that is visible only in delete mode. The constructor stores the
 * items, the mode and the listener, and onCreate builds the views and hands that listener to
 * CustomDialogAdapter. Tapping the background reports onDiss and closes the dialog. setData swaps
 * in new items and a new mode once the views exist.
 */
package com.zalsafen.aipiano.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.adapter.CustomDialogAdapter;
import com.lanvavel.aliyun.bean.CustomItemBean;

import java.util.ArrayList;

public class ReadRoomCustomDialog extends Dialog {


    private CustomDialogAdapter customDialogAdapter;
    private Context context;
    private boolean isDelete;
    private RecyclerView recyclerView;
    /**
     * Items handed to the adapter in onCreate and replaced by setData.
     */
    private ArrayList<CustomItemBean> navigateBeans;
    private OnCustomItemClickListener onCustomItemClickListener;
    /**
     * Extra layout that is visible only in delete mode; it is also hidden when the adapter reports
     * a delete click.
     */
    private LinearLayout ll_more;

    public ReadRoomCustomDialog(Context context, ArrayList<CustomItemBean> navigateBeans, boolean isDelete, OnCustomItemClickListener onCustomItemClickListener) {
        super(context, R.style.TrialClassDialog);
        this.context = context;
        this.navigateBeans = navigateBeans;
        this.isDelete = isDelete;
        this.onCustomItemClickListener = onCustomItemClickListener;
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_custom_dialog);
        Window win = getWindow();
        // Clearing the decor padding, together with the MATCH_PARENT size, lets the content layout
        // fill the window edge to edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        // The back key and outside touches cannot close the dialog, so closing goes through the
        // background tap handler, which also notifies the listener.
        setCancelable(false);
        recyclerView = findViewById(R.id.recycle);
        ll_more = findViewById(R.id.ll_more);
        if (isDelete) {
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
        }
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is told before the dialog is dismissed; if it is null, the dialog
                // just closes.
                if (onCustomItemClickListener != null) {
                    onCustomItemClickListener.onDiss();
                }
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the caller's listener for item events, plus a separate callback whose
        // only job is to hide ll_more.
        customDialogAdapter = new CustomDialogAdapter(context, navigateBeans, isDelete, onCustomItemClickListener, new CustomDialogAdapter.OnDeleteItemClickListener() {
            @Override
            public void onItemClick() {
                ll_more.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(customDialogAdapter);
    }

    /**
     * Must run after onCreate, because ll_more and customDialogAdapter are assigned there and are
     * null until the dialog is first shown.
     */
    public void setData(ArrayList<CustomItemBean> navigateBeans, boolean isDelete) {
        this.navigateBeans = navigateBeans;
        this.isDelete = isDelete;
        if (isDelete) {
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
        }
        customDialogAdapter.setData(navigateBeans, isDelete);
    }

    /**
     * The listener is passed to CustomDialogAdapter for item events, while onDiss is called here
     * when the background is tapped.
     */
    public interface OnCustomItemClickListener {
        /**
         * item点击事件
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * item删除事件
         * @param position
         * @param id
         */
        void onItemDeleteClick(int position, int id);

        /**
         * 取消
         */
        void onDiss();

    }

}
