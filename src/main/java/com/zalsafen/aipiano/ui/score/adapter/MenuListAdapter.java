/*
 * Feeds a bookshelf-style menu RecyclerView from BookTypeBean entries. Position 0 always inflates
 * a plain header layout, and every other position is a book slot. A book slot shows a bare shelf
 * background when its name is empty, a footer background when it is the last position, and
 * otherwise a shortened title with a cover loaded by Glide. Taps on any row, header included, are
 * posted on the default EventBus as a MenuListClickMessage carrying the row's position.
 * Subscribers elsewhere react to it; the adapter has no callback of its own.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean;
import com.zalsafen.aipiano.ui.score.event.MenuListClickMessage;
import com.zalsafen.aipiano.unkit.RoundImageView;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BookTypeBean> list;
    private Context context;
    private RequestOptions options;

    private static final int HEADER = 0;//有头部
    private static final int CONTENT = 1;//中间列表

    public MenuListAdapter(Context context, ArrayList<BookTypeBean> list) {
        this.context = context;
        this.list = list;

        // Built once and reused for every cover. The same image is shown while loading and when a
        // load fails.
        options = new RequestOptions()
                .placeholder(R.mipmap.book_defult)
                .error(R.mipmap.book_defult)
                .priority(Priority.HIGH);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  final int position) {
        // Header holders skip all data binding, so the bean at position 0 is never displayed, but
        // they still get the click listener below.
        if (holder instanceof MyViewHolder) {
            BookTypeBean bean = list.get(position);
            if (TextUtils.isEmpty(bean.getName())) {
                ((MyViewHolder) holder).tvTitle.setVisibility(View.INVISIBLE);
                // Clearing cancels any pending load for this view, so a recycled slot does not
                // later receive an older cover.
                Glide.with(context).clear(((MyViewHolder) holder).ivBook);
                ((MyViewHolder) holder).ivBook.setVisibility(View.GONE);
                ((MyViewHolder) holder).viewBg.setBackgroundResource(R.mipmap.menu_book_bg);
            }else{
                // The last position shows the footer background even when its entry has a name.
                // With 10 entries, position 9 is the footer and positions 1 to 8 are books.
                if(position == this.getItemCount() - 1){
                    ((MyViewHolder) holder).ivBook.setVisibility(View.GONE);
                    ((MyViewHolder) holder).tvTitle.setVisibility(View.INVISIBLE);
                    ((MyViewHolder) holder).viewBg.setBackgroundResource(R.mipmap.menu_book_footer);
                }else{
                    ((MyViewHolder) holder).ivBook.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).viewBg.setBackgroundResource(R.mipmap.menu_book_bg);
                    // Titles longer than 6 characters are cut to 6 plus "...", so an 8-character
                    // name shows its first 6 characters followed by the dots.
                    if (bean.getName().length() > 6) {
                        ((MyViewHolder) holder).tvTitle.setText(bean.getName().substring(0, 6) + "...");
                    } else
                        ((MyViewHolder) holder).tvTitle.setText(bean.getName());
                    Glide.with(context)
                            .load(bean.getCover()).apply(options).into(((MyViewHolder) holder).ivBook);
                }
            }
        }
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The position is read when tapped, not when bound, so it stays correct after
                // items shift.
                EventBus.getDefault().post(new MenuListClickMessage(holder.getLayoutPosition()));
                SoundPlayUtils.play(1);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            //渲染头部
            return new MyViewHolderHeader(LayoutInflater.from(context).inflate(R.layout.adapter_menu_list_header, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_menu_list, parent, false));
        }
    }

    /**
     * Empties a different previously held list before switching to the new one.
     */
    public void setData(ArrayList<BookTypeBean> list) {
        // Passing the list already held skips the clear, which would otherwise empty the incoming
        // data.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 gets the header type. For a list of 5, positions 1 to 4 are content and
        // position 4 is also the footer in onBindViewHolder.
        if (position == 0) {
            return HEADER;
        } else {
            return CONTENT;
        }
    }

    public class MyViewHolderHeader extends RecyclerView.ViewHolder {
        public MyViewHolderHeader(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public RoundImageView ivBook;
        public RelativeLayout item;
        public View viewBg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivBook = itemView.findViewById(R.id.iv_book);
            item = itemView.findViewById(R.id.item);
            viewBg = itemView.findViewById(R.id.view_bg);
        }
    }
}
