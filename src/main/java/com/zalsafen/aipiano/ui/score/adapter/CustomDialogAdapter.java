/*
 * Shows custom practice items in a RecyclerView. Each row has a title, a preview image, two star
 * icons and a delete icon. onBindViewHolder fills the row from a CustomItemBean. When an item
 * click listener was given, it also wires three tap targets: the go icon and the content frame
 * report the row through onItemClick, and the delete icon reports onItemDeleteClick, sends a
 * delete request and removes the item only in the success callback. The adapter holds the caller's
 * list by reference, so setData swaps it and every change redraws all rows.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.dialog.ReadRoomCustomDialog;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.net.NetCallback;
import com.lanvavel.net.NetUtil;
import com.lanvavel.util.image.KplImageLoader;

import java.util.ArrayList;

import okhttp3.Call;

public class CustomDialogAdapter extends RecyclerView.Adapter<CustomDialogAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: the confirmed-delete path removes from it and setData
     * replaces it.
     */
    private ArrayList<CustomItemBean> navigateBeans;
    private ReadRoomCustomDialog.OnCustomItemClickListener onCustomItemClickListener;
    /**
     * Chooses the delete icon's artwork for every row: true uses the selected image, false the
     * unselected one; only the constructor and setData change it.
     */
    private boolean isDelete = false;
    private OnDeleteItemClickListener onDeleteItemClickListener;

    public CustomDialogAdapter(Context context, ArrayList<CustomItemBean> navigateBeans,boolean isDelete, ReadRoomCustomDialog.OnCustomItemClickListener mOnCustomItemClickListener, OnDeleteItemClickListener onDeleteItemClickListener) {
        this.context = context;
        this.navigateBeans = navigateBeans;
        this.isDelete = isDelete;
        this.onCustomItemClickListener = mOnCustomItemClickListener;
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }

    @NonNull
    @Override
    public CustomDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_custom_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomDialogAdapter.ViewHolder holder, int position) {
        CustomItemBean bean = navigateBeans.get(position);
        holder.tv_title.setText(bean.getName());
        KplImageLoader.getInstance().load(bean.getPreviewPhotoUrl()).into(holder.iv_score);
        // specialType 0 shows the delete icon and 1 hides it while keeping its space (INVISIBLE,
        // not GONE); any other value leaves the visibility the recycled holder last had.
        if (bean.getSpecialType()==0){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else {
            if (bean.getSpecialType()==1){
                holder.iv_delete.setVisibility(View.INVISIBLE);
            }
        }
        // Star level maps onto two icons: 0 lights none, 1 lights the first, and 2 or 3 light
        // both; other values leave the recycled holder's backgrounds as they were, and iv_rank3 is
        // not set here.
        switch (bean.getStarLevel()){
            case 0:
                holder.iv_rank1.setBackgroundResource(R.mipmap.custom_item_rankunselect);
                holder.iv_rank2.setBackgroundResource(R.mipmap.custom_item_rankunselect);
                break;
            case 1:
                holder.iv_rank1.setBackgroundResource(R.mipmap.custom_item_rankselect);
                holder.iv_rank2.setBackgroundResource(R.mipmap.custom_item_rankunselect);
                break;
            case 2:
            case 3:
                holder.iv_rank1.setBackgroundResource(R.mipmap.custom_item_rankselect);
                holder.iv_rank2.setBackgroundResource(R.mipmap.custom_item_rankselect);
                break;
        }
        if (isDelete){
            holder.iv_delete.setBackgroundResource(R.mipmap.custom_item_delete_select);
        }else {
            holder.iv_delete.setBackgroundResource(R.mipmap.custom_item_delete_unselect);
        }

        // Without an item listener no tap handlers are attached, so the delete path and its
        // network request can't be reached either.
        if (onCustomItemClickListener != null) {
            holder.iv_go.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Position is read from the holder at tap time rather than taken from the
                    // bind-time parameter, so it matches the row's current place after rows were
                    // inserted or removed.
                    int position = holder.getLayoutPosition();
                    SoundPlayUtils.play(1);
                    onCustomItemClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            });
            holder.fl_content.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    int position = holder.getLayoutPosition();
                    SoundPlayUtils.play(1);
                    onCustomItemClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            });
            holder.iv_delete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    int position = holder.getLayoutPosition();
                    SoundPlayUtils.play(1);
                    // Captured before the listener and the redraw run, so the later removal
                    // targets this object rather than whatever sits at the index by then.
                    CustomItemBean deletedItem = navigateBeans.get(position);
                    // The second argument is the index of the last item; tapping the third of five
                    // rows reports (2, 4).
                    onCustomItemClickListener.onItemDeleteClick(position,navigateBeans.size() - 1);
                    notifyDataSetChanged();
                    // The item is removed locally only after the server confirms the deletion
                    NetUtil.getInstance().get("https://api.service.example/api//special/practice/delete?specialId="+navigateBeans.get(position).getId(), new NetCallback<String>() {
                        // A failure or error leaves the list and the views unchanged, so the item
                        // stays on screen.
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        // navigateBeans is read when the response arrives, not at tap time, so if
                        // setData ran in between, the removal applies to the newly set list.
                        @Override
                        public void onSuccess(String result, long responseTime) {
                            // This removes the item captured at click time from the list
                            // passed in through the constructor or setData. It is not a copy, so
                            // the caller's list shrinks too.
                            navigateBeans.remove(deletedItem);
                            notifyDataSetChanged();
                            // The parent is told only after the local removal and redraw, so it
                            // sees the shortened list.
                            if (onDeleteItemClickListener!=null){
                                onDeleteItemClickListener.onItemClick();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    });
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single adapter_custom_list layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return navigateBeans.size();
    }


    /**
     * Looks up each row view once at creation so binding doesn't repeat findViewById; iv_rank3 is
     * looked up but never bound by the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_go;
        public ImageView iv_score;
        public ImageView iv_rank1;
        public ImageView iv_rank2;
        public ImageView iv_rank3;
        public ImageView iv_delete;
        public FrameLayout fl_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_go = itemView.findViewById(R.id.iv_go);
            iv_score = itemView.findViewById(R.id.iv_score);
            iv_rank1 = itemView.findViewById(R.id.iv_rank1);
            iv_rank2 = itemView.findViewById(R.id.iv_rank2);
            iv_rank3 = itemView.findViewById(R.id.iv_rank3);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            fl_content = itemView.findViewById(R.id.fl_content);
        }
    }
    /**
     * Replaces the list reference and the delete-icon style, then redraws all rows; the previous
     * list is left as it was.
     */
    public void setData(ArrayList<CustomItemBean> navigateBeans, boolean isDelete) {
        this.navigateBeans = navigateBeans;
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }
    /**
     * Fired after a server-confirmed deletion has been applied to the list; it carries no detail
     * of which item was removed.
     */
    public interface OnDeleteItemClickListener{
        void onItemClick();
    }
}
