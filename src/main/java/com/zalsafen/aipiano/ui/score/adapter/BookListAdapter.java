/*
 * Shows book records as cover tiles, each with a free badge. Covers load through KplImageLoader
 * with a single fallback image. The badge is hidden for STATUS 1 or 2, and otherwise shown only
 * for records whose free value is not 0. addData appends to the held list and setData swaps in a
 * new one; both refresh every row. A tap plays a sound and reports the current position and record
 * to the listener, when one is set.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.BookListBean;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.storage.Prefs;

import java.util.ArrayList;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BookListBean.RecordBean> list;
    private BookListAdapter.OnitemClick onitemClick;
    private int status;

    /**
     * The caller's list is held directly, not copied, so addData and later clearing in setData
     * change the caller's own list.
     */
    public BookListAdapter(Context context, ArrayList<BookListBean.RecordBean> list) {
        this.context = context;
        this.list = list;
        status = Prefs.getInt("STATUS", 0);
    }

    /**
     * Appends to whatever list is held at the time, which after setData is the list last passed
     * in. Example: 10 held and 5 added gives an item count of 15.
     */
    public void addData(ArrayList<BookListBean.RecordBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * @param data 设置数据
     */
    public void setData(ArrayList<BookListBean.RecordBean> data) {
        // The old list is cleared before the swap unless the same instance is passed, and the
        // constructor's list is emptied too.
        if (list != data) {
            list.clear();
        }
        this.list = data;
        this.notifyDataSetChanged();
    }

    public void setOnitemClickLintener(BookListAdapter.OnitemClick option) {
        this.onitemClick = option;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BookListBean.RecordBean bean = list.get(position);

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                holder.iv_book.setBackground(resource);
            }
        };
        // The same fallback image covers both the loading state and a failed or missing cover.
        KplImageLoader.getInstance().load(bean.getCover())
                .placeholder(R.mipmap.menu_book_bg)
                .error(R.mipmap.menu_book_bg)
                .into(holder.iv_book);


        // Example: STATUS 1 with free 1 hides the badge, STATUS 0 with free 1 shows it, and free 0
        // hides it under any STATUS. Every path sets the visibility, which resets recycled tiles.
        if (status == 1 || status == 2) {
            holder.iv_free.setVisibility(View.GONE);
        } else {
            if (bean.getFree() == 0) {
                holder.iv_free.setVisibility(View.GONE);
            } else {
                holder.iv_free.setVisibility(View.VISIBLE);
            }
        }


        holder.item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no listener registered, a tap does nothing at all, not even the sound.
                if (onitemClick != null) {
                    SoundPlayUtils.play(1);
                    // The record is looked up by the layout position at tap time, not taken from
                    // the bean captured during this bind.
                    onitemClick.onItemClick(holder.getLayoutPosition(), list.get(holder.getLayoutPosition()));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_book_list, parent, false));
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_book;
        public RelativeLayout item;
        public ImageView iv_free;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book = itemView.findViewById(R.id.iv_book);
            item = itemView.findViewById(R.id.item);
            iv_free = itemView.findViewById(R.id.iv_free);
        }
    }

    public interface OnitemClick {
        void onItemClick(int pos, BookListBean.RecordBean data);
    }
}
