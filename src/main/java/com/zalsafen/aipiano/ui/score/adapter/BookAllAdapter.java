/*
 * Shows book types in a RecyclerView, each row with a cover loaded by Glide and a name. Tapping a
 * cover plays sound 1 and, when a listener was registered through setOnitemClickLintener, reports
 * the row's current layout position together with its BookTypeBean. The constructor's list is held
 * directly, so changes the caller makes to it appear after the next notify call. Every row hides
 * its "try" label.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean;
import com.zalsafen.aipiano.unkit.RoundTopImageView;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.util.storage.Prefs;

import java.util.ArrayList;

public class BookAllAdapter extends RecyclerView.Adapter<BookAllAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BookTypeBean> list;
    private OnitemClick onitemClick;
    private int status;

    /**
     * STATUS is read once here, with 0 when the key is absent, so later changes to that preference
     * are not seen by this adapter instance.
     */
    public BookAllAdapter(Context context, ArrayList<BookTypeBean> list) {
        this.context = context;
        this.list = list;
        status = Prefs.getInt("STATUS", 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnitemClickLintener(OnitemClick option) {
        this.onitemClick = option;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final BookTypeBean bean = list.get(position);

        // The same default image is shown while loading and when the load fails; HIGH priority
        // asks Glide to serve these covers before normal-priority requests.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.book_defult)
                .error(R.mipmap.book_defult)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(bean.getCover())
                .apply(options)
                .into(holder.iv_book);

        holder.name.setText(bean.getName());

        // A new listener is set on every bind, replacing the one left by the holder's previous
        // row. The bean is captured from this bind, while the position is read only when the tap
        // happens.
        holder.iv_book.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The null check runs at tap time, so a listener registered after binding still
                // receives taps; the sound plays either way.
                if (onitemClick != null) {
                    onitemClick.onItemClick(holder.getLayoutPosition(), bean);
                }
                SoundPlayUtils.play(1);
            }
        });
        // Hidden on every bind, so a recycled row never keeps the label visible.
        holder.iv_free.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_bottom_list, parent, false));
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundTopImageView iv_book;
        public TextView name;
        public TextView iv_free;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book = itemView.findViewById(R.id.iv_book);
            name = itemView.findViewById(R.id.tvBookName);
            iv_free = itemView.findViewById(R.id.tvTry);
        }
    }


    public interface OnitemClick {
        void onItemClick(int position, BookTypeBean data);
    }

}
