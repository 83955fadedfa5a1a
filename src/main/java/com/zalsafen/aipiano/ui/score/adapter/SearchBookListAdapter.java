/*
 * Shows BookListBean.RecordBean books as RecyclerView rows from adapter_searchbook_list, each with
 * a cover loaded by Glide and the book name. The list is held by reference: addData appends to it
 * and setData swaps it, and each is followed by a full refresh. Tapping a row plays a sound and
 * passes the row's current layout position and record to the OnitemClick listener, which has to be
 * set before rows are tapped.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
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
import com.zalsafen.aipiano.ui.score.bean.BookListBean;
import com.zalsafen.aipiano.unkit.RoundTopImageView;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import java.util.ArrayList;

public class SearchBookListAdapter extends RecyclerView.Adapter<SearchBookListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BookListBean.RecordBean> list;

    /**
     * Appends into the held list, which the caller may also hold, and redraws all rows rather than
     * notifying just the inserted range.
     */
    public void addData(ArrayList<BookListBean.RecordBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public SearchBookListAdapter(Context context, ArrayList<BookListBean.RecordBean> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundTopImageView iv_book;
        public RelativeLayout item;
        public TextView bookname,tvTry;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book = (RoundTopImageView) itemView.findViewById(R.id.iv_book);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            bookname = itemView.findViewById(R.id.bookname);
            tvTry = itemView.findViewById(R.id.tvTry);

        }
    }

    public interface OnitemClick{
        public void onItemClick(int position,BookListBean.RecordBean item);
    }
    private SearchBookListAdapter.OnitemClick onitemClick;

    /**
     * A different previous list is cleared before the new one replaces it, so callers still
     * holding it see it empty.
     */
    public void setData(ArrayList<BookListBean.RecordBean> time){
        if (list != time) list.clear();
        this.list=time;
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(SearchBookListAdapter.OnitemClick itemOnClickLintener) {
        this.onitemClick = itemOnClickLintener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base class returns 0 for every position, so all rows use the one layout inflated
        // below.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_searchbook_list,parent,false);
        final SearchBookListAdapter.ViewHolder holder = new SearchBookListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchBookListAdapter.ViewHolder holder, final int position) {

        final BookListBean.RecordBean book = list.get(position);
        // Options are rebuilt on every bind. The default book image shows while the cover loads
        // and again if loading fails, and HIGH priority asks Glide to schedule this load ahead of
        // normal ones.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.book_defult)
                .error(R.mipmap.book_defult).priority(Priority.HIGH);
        // into() on the recycled ImageView replaces any load still pending for that view's
        // previous book, so a late cover cannot land on the wrong row.
        Glide.with(context).load(book.getCover()).apply(options).into(holder.iv_book);
        holder.bookname.setText(book.getName());
        holder.item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    SoundPlayUtils.play(1);
                    // Both the position and the record come from getLayoutPosition at tap time,
                    // not from the bound position parameter.
                    onitemClick.onItemClick(holder.getLayoutPosition(),list.get(holder.getLayoutPosition()));
            }
        });
    }

}
