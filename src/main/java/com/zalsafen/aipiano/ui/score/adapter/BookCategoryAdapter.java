/*
 * Shows a strip of category tabs and tracks one selected index, starting at 0. Each bind picks
 * text colour, weight and background from two facts: whether the row is selected, and whether it
 * is the first, last or a middle row, so the two ends get their own drawables. A tap plays a
 * sound, passes the position to the registered listener, stores it as the selection and redraws
 * every row. setData refills an internal copy of the list.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.StringList;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryAdapter extends RecyclerView.Adapter<BookCategoryAdapter.ViewHolder> {
    private Context context;
    private List<StringList> list;
    private OnitemClick onitemClick;

    public BookCategoryAdapter(Context context, List<StringList> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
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
    public void setData(List<StringList> data) {
        // The adapter keeps its own copy, so the list given by the caller is never changed.
        list.clear();
        list.addAll(data);
        // selectPosition is not reset here, so the index chosen before stays highlighted; if the
        // new list is shorter than that index, no tab is shown as selected.
        this.notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick option) {
        this.onitemClick = option;
    }

    /**
     * Index of the highlighted tab. It changes only through a tap.
     */
    private int selectPosition = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout item;
        public TextView tv_xilie;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tv_xilie = itemView.findViewById(R.id.tv_xilie);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        holder.tv_xilie.setText(list.get(position).getName());

        // Example with three tabs and selectPosition 1: row 0 gets the unselected first-tab
        // drawable, row 1 the selected middle drawable and row 2 the unselected last-tab drawable.
        if (position == selectPosition) {
            holder.tv_xilie.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_xilie.setTypeface(Typeface.DEFAULT_BOLD);

            // Position 0 is tested before the last position, so with a single tab that tab uses
            // the first-tab drawables.
            if (position==0){
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_music_selected);
            }else if (position==getItemCount()-1){
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_book_selected);
            }else {
                holder.tv_xilie.setBackgroundResource(R.drawable.xiliebg_selected);
            }

        } else {
            // Both branches set typeface, colour and background, so a recycled holder never keeps
            // the look of the row it showed before.
            holder.tv_xilie.setTypeface(Typeface.DEFAULT);
            holder.tv_xilie.setTextColor(Color.parseColor("#FFA600"));
            if (position==0){
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_music_unselected);
            }else if (position==getItemCount()-1){
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_book_unselected);
            }else {
                holder.tv_xilie.setBackgroundResource(R.drawable.xiliebg);
            }
        }

        // The listener is attached only if one was registered before this bind. Rows bound earlier
        // get no click handling until they are bound again.
        if (onitemClick != null) {
            holder.item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    int pos = holder.getLayoutPosition();
                    SoundPlayUtils.play(1);
                    // The callback runs before selectPosition changes, so during the callback the
                    // previous selection is still stored.
                    onitemClick.onItemClick(pos);//调用自定义点击事件
                    selectPosition = pos;
                    // A full refresh is used because both the old and the new selected tab must be
                    // redrawn.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_top_list, parent, false));
        return holder;
    }

    /**
     * 自定义item点击接口
     */
    public interface OnitemClick {
        void onItemClick(int pos);
    }
}
