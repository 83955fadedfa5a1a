/*
 * Lists homework assignments in a RecyclerView. Each HomeWorkItemBean is bound to a name, a
 * description built from its organization name, a completion icon and a practice button styled by
 * performType. Three tap targets (the rule text, the practice button and the image) look up the
 * row's current item and pass it to the OnItemClick set through setOnitemClickLintener. The list
 * is held by reference: addData appends to it, setData clears the old list before taking the new
 * one, and both redraw every row.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.HomeworkListBean;
import com.lanvavel.util.storage.Prefs;

import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {
    private Context context;
    private List<HomeworkListBean.HomeWorkItemBean> list;
    private OnItemClick onitemClick;
    /**
     * Read once from preferences under "STATUS" (default 0) when the adapter is built; later
     * preference changes don't reach this instance.
     */
    private int status;

    public HomeWorkAdapter(Context context, List<HomeworkListBean.HomeWorkItemBean> list) {
        this.context = context;
        this.list = list;
        status = Prefs.getInt("STATUS",0);
    }

    /**
     * Must be called before any tap reaches a row, since the click handlers call onitemClick
     * without checking it.
     */
    public void setOnitemClickLintener(OnItemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeworkListBean.HomeWorkItemBean bean = list.get(position);
        holder.tvWorkName.setText(bean.getScoreName());
        // Appends "的作业" ("'s homework") to the organization name; a null name prints as "null"
        // through string concatenation.
        holder.tvWorkDesc.setText(bean.getOrganizationName() + "的作业");
        // performType 0 means unfinished: a solid yellow "去完成" (go complete) button with white
        // text and the unfinished icon. Any other value counts as done: an outlined "再练练"
        // (practice again) button with orange text and the finished icon.
        if (bean.getPerformType()==0){
            holder.tvPractice.setText("去完成");
            holder.tvPractice.setBackgroundResource(R.drawable.bg_yellow_button);
            holder.tvPractice.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ivFinishStatus.setImageResource(R.mipmap.ic_work_unfinish);
        }else {
            holder.tvPractice.setText("再练练");
            holder.tvPractice.setBackgroundResource(R.drawable.bg_yellow_stroke);
            holder.tvPractice.setTextColor(Color.parseColor("#FFA600"));
            holder.ivFinishStatus.setImageResource(R.mipmap.ic_work_finished);
        }

        holder.tvHomeWorkRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched at tap time by the holder's current position, so it follows
                // rows that moved since binding.
                HomeworkListBean.HomeWorkItemBean bean = list.get(holder.getLayoutPosition());
                onitemClick.onWorkRuleClick(bean);
            }
        });
        holder.tvPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkListBean.HomeWorkItemBean bean = list.get(holder.getLayoutPosition());
                onitemClick.onPracticeClick(bean);
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkListBean.HomeWorkItemBean bean = list.get(holder.getLayoutPosition());
                onitemClick.onImageClick(bean);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvWorkName, tvWorkDesc, tvHomeWorkRule, tvPractice;
        public ImageView ivFinishStatus,iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWorkName = itemView.findViewById(R.id.tvWorkName);
            tvWorkDesc = itemView.findViewById(R.id.tvWorkDesc);
            ivFinishStatus = itemView.findViewById(R.id.ivFinishStatus);
            tvHomeWorkRule = itemView.findViewById(R.id.tvHomeWorkRule);
            tvPractice = itemView.findViewById(R.id.tvPractice);
            iv = itemView.findViewById(R.id.iv);
        }
    }


    /**
     * Appends to the held list itself, which may be the caller's list, then redraws every row
     * rather than only the new range.
     */
    public void addData(List<HomeworkListBean.HomeWorkItemBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void setData(List<HomeworkListBean.HomeWorkItemBean> list) {
        // A different previously held list, possibly the caller's, is emptied before the new list
        // replaces it. Later addData calls mutate the new list.
        if (this.list != list) this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the tapped item itself, not its position.
     */
    public interface OnItemClick {
        void onWorkRuleClick(HomeworkListBean.HomeWorkItemBean bean);

        void onPracticeClick(HomeworkListBean.HomeWorkItemBean bean);
        void onImageClick(HomeworkListBean.HomeWorkItemBean bean);
    }
}
