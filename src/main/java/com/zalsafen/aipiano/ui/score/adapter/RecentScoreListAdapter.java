/*
 * Shows a list of ScoreListBean.RecordBean scores in RecyclerView rows from
 * adapter_recent_score_list, each with a name, free and video badges and a ranking button. The
 * list from the constructor or setData is held by reference, and addData appends into it, so the
 * caller's list changes too. Each row has three tap targets. gohome plays a sound and hands the
 * record to the OnitemClick callback. tvPreView opens a DialogScoreItem built from the record's
 * fields. ivRanking opens the record's ranking page in InteractionClassActivity when Prefs marks
 * the user as logged in, and LoginActivity otherwise.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean;
import com.zalsafen.aipiano.ui.score.login.LoginActivity;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.util.storage.Prefs;

import java.util.ArrayList;

public class RecentScoreListAdapter extends RecyclerView.Adapter<RecentScoreListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ScoreListBean.RecordBean> list;
    private boolean isShowBookname,isShowRanking;
    private int status;
    /**
     * Appends into the currently held list, which is the caller's own list, then redraws every row
     * with notifyDataSetChanged rather than a range insert.
     */
    public void addData(ArrayList<ScoreListBean.RecordBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public RecentScoreListAdapter(Context context, ArrayList<ScoreListBean.RecordBean> list,boolean isShowBookname,boolean isShowRanking) {
        this.context = context;
        this.list = list;
        this.isShowBookname=isShowBookname;
        this.isShowRanking=isShowRanking;
        // Read from Prefs once under STATUS with a default of 0, so changes made after
        // construction are not seen by this adapter.
        status=Prefs.getInt("STATUS",0);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPreView;
        public TextView gohome;
        public TextView tvFree,tv_score_name;
        public TextView ivVideoDemo;
        public  ImageView ivRanking;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPreView = (TextView) itemView.findViewById(R.id.tvPreView);
            gohome = (TextView) itemView.findViewById(R.id.gohome);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tv_score_name = (TextView) itemView.findViewById(R.id.tv_score_name);
            ivRanking = (ImageView) itemView.findViewById(R.id.ivRanking);
            ivVideoDemo = itemView.findViewById(R.id.ivVideoDemo);

        }
    }

    public interface OnitemClick{
        public void onItemClick(int position,ScoreListBean.RecordBean item);
    }

    public interface OnImageClick{
        public void onImageClick(int position,ScoreListBean.RecordBean itemId);
    }

    private RecentScoreListAdapter.OnImageClick onimageClick;
    /**
     * Stays null until setOnitemClickLintener is called; the gohome tap checks it before use.
     */
    private RecentScoreListAdapter.OnitemClick onitemClick;

    /**
     * A different old list is emptied before the new one is taken, so anyone still holding it
     * finds it empty. The new list is held by reference.
     */
    public void setData(ArrayList<ScoreListBean.RecordBean> time){
        if (list != time) list.clear();
        this.list=time;
        notifyDataSetChanged();
    }

    public void setOnImageClickLintener(RecentScoreListAdapter.OnImageClick itemOnClickLintener) {
        this.onimageClick = itemOnClickLintener;
    }
    public void setOnitemClickLintener(RecentScoreListAdapter.OnitemClick itemOnClickLintener) {
        this.onitemClick = itemOnClickLintener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Delegates to the base class, which returns 0 for every position, so all rows share one view
     * type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recent_score_list,parent,false);
        final RecentScoreListAdapter.ViewHolder holder = new RecentScoreListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecentScoreListAdapter.ViewHolder holder, final int position) {

        final ScoreListBean.RecordBean record = list.get(position);
        holder.tv_score_name.setText(record.getName());
        // ivRanking is made visible on every bind, whatever the record holds.
        holder.ivRanking.setVisibility(View.VISIBLE);
        // The free and video badges are set in both branches so a recycled holder does not keep a
        // badge from its previous record; any nonzero free or videoStatus shows the badge.
        if(record.getFree()==0){
            holder.tvFree.setVisibility(View.GONE);
        }else {
            holder.tvFree.setVisibility(View.VISIBLE);
        }
        if(record.getVideoStatus()==0){
            holder.ivVideoDemo.setVisibility(View.GONE);
        }else {
            holder.ivVideoDemo.setVisibility(View.VISIBLE);
        }
        holder.gohome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This handler uses the position and record captured at bind time, while the other
                // two handlers read the list again at tap time. The sound plays only when a
                // listener is set.
                if (onitemClick != null) {
                    SoundPlayUtils.play(1);
                    onitemClick.onItemClick(position,record);
                }
            }
        });
        holder.tvPreView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Looks up the record by layout position at tap time and passes its image, free
                // flag, id, name and message fields to a new dialog on each tap.
                ScoreListBean.RecordBean recordBean = list.get(holder.getLayoutPosition());
                String previewUrl=recordBean.getAiImage();
                String name=recordBean.getName();
                int id=recordBean.getId();
                int msgShow=recordBean.getMsgShow();
                String msgBoxText=recordBean.getMsgBoxText();
                new DialogScoreItem(context,previewUrl,recordBean.getFree(),id,name,"",msgShow,msgBoxText).show();
            }
        });

        holder.ivRanking.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ScoreListBean.RecordBean rankBean = list.get(holder.getLayoutPosition());
                // Login state is read from Prefs at tap time, so logging in after the list was
                // bound takes effect on the next tap.
                if(Prefs.getBoolean("IS_LOGIN",false)){
                    InteractionClassActivity.start(context,rankBean.getRankingUrl(),"排行榜");
                }else {
                    Intent intent=new Intent(context,LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

}
