/*
 * Lists book records as cover cards, each with a name and a "try" label. Covers load through Glide
 * at high priority with a default image. Tapping a cover opens ScoreListActivity directly and
 * passes the tapped record's id, cover URL and name as the extras "bookid", "ivurl" and "name".
 * Data comes from the constructor's list, which grows with addData and is replaced with setData.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zalsafen.aipiano.ui.score.activity.ScoreListActivity;
import com.zalsafen.aipiano.ui.score.bean.BookListBean;
import com.zalsafen.aipiano.unkit.RoundTopImageView;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.lanvavel.util.storage.Prefs;

import java.util.ArrayList;

public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BookListBean.RecordBean> list;
    private OnitemClick onitemClick;
    private int status;


    /**
     * STATUS is read once with a default of 0. The caller's list is held by reference, so the
     * adapter and the caller share the same contents.
     */
    public BottomListAdapter(Context context, ArrayList<BookListBean.RecordBean> list) {
        this.context = context;
        this.list = list;
        status = Prefs.getInt("STATUS", 0);
    }

    /**
     * Appends to the currently held list and redraws every card. Example: 8 held and 4 added gives
     * an item count of 12.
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
        // The held list is cleared only when a different list is passed, and clearing empties the
        // constructor's list.
        if (list != data) {
            list.clear();
        }
        this.list = data;
        this.notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick option) {
        this.onitemClick = option;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final BookListBean.RecordBean bean = list.get(position);

        // The default image is shown both while loading and after a failed load, so a card never
        // shows an empty cover area.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.book_defult)
                .error(R.mipmap.book_defult)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(bean.getCover())
                .apply(options)
                .into(holder.iv_book);
        holder.tvBookName.setText(bean.getName());
        // The record is read from the list by layout position at tap time, so the extras describe
        // the card as it is laid out when tapped.
        holder.iv_book.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                BookListBean.RecordBean record = list.get(holder.getLayoutPosition());
                // The adapter's own context starts the screen, and this intent sets no new-task
                // flag, so the adapter needs an Activity context.
                Intent intent = new Intent(context, ScoreListActivity.class);
                intent.putExtra("bookid", record.getId());
                intent.putExtra("ivurl", record.getCover());
                intent.putExtra("name", record.getName());
                context.startActivity(intent);
            }
        });


        // 判断是否有免费试听
        if (bean.getFree() == 0) {
            // Any nonzero free value shows the label. Both branches set visibility so that a
            // recycled card loses the label from its previous record.
            holder.tvTry.setVisibility(View.GONE);
        } else {
            holder.tvTry.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_bottom_list, parent, false));
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundTopImageView iv_book;
        public TextView tvBookName;
        public TextView tvTry;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book = itemView.findViewById(R.id.iv_book);
            tvBookName = itemView.findViewById(R.id.tvBookName);
            tvTry = itemView.findViewById(R.id.tvTry);

        }
    }


    public interface OnitemClick {
        void onItemClick(int position, BookListBean.RecordBean data);
    }
}
