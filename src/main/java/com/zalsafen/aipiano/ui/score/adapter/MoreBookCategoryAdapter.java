/*
 * Renders a strip of category tabs from BookTypeBean entries and tracks one selected index,
 * starting at 0. Binding styles each tab as selected or not and picks different backgrounds for
 * the first, last and middle positions, so the ends of the strip look distinct. A tap plays a
 * sound, hands the tapped bean to the OnitemClick listener, moves the selection and rebinds every
 * row. The rebind removes the styling from the old tab and applies it to the new one.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;

import java.util.List;

public class MoreBookCategoryAdapter extends RecyclerView.Adapter<MoreBookCategoryAdapter.ViewHolder> {

    private List<BookTypeBean> list;
    private Context context;
    private OnitemClick onitemClick;
    /**
     * Index into list of the highlighted tab. When setData brings a list with no entry at this
     * index, no tab appears selected.
     */
    private int selectPosition = 0;

    public MoreBookCategoryAdapter(Context context, List<BookTypeBean> list) {
        this.context = context;
        this.list = list;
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
     * Empties a different previously held list before switching to the new one. selectPosition is
     * kept as it was.
     */
    public void setData(List<BookTypeBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        BookTypeBean bean = list.get(position);
        holder.tv_xilie.setText(list.get(position).getName());
        if (position == selectPosition) {
            holder.tv_xilie.getPaint().setFakeBoldText(true);
            holder.tv_xilie.setTextColor(Color.parseColor("#FFFFFF"));
            // Position 0 is tested first, so a single-item list, where index 0 is also the last,
            // gets the first-tab background.
            if (position == 0) {
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_music_selected);
            } else if (position == this.getItemCount() - 1) {
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_book_selected);
            } else {
                holder.tv_xilie.setBackgroundResource(R.drawable.xiliebg_selected);
            }
        } else {
            holder.tv_xilie.getPaint().setFakeBoldText(false);
            holder.tv_xilie.setTextColor(Color.parseColor("#FFA600"));
            if (position == 0) {
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_music_unselected);
            } else if (position == this.getItemCount() - 1) {
                holder.tv_xilie.setBackgroundResource(R.drawable.rb_book_unselected);
            } else {
                holder.tv_xilie.setBackgroundResource(R.drawable.xiliebg);
            }
        }

        // The click handler is attached only if a listener was already set when the row was bound.
        // setOnitemClickLintener has to be called before rows bind, or before a later notify, for
        // taps to do anything.
        if (onitemClick != null) {
            holder.item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The tap-time layout position selects both the bean passed out and the new
                    // selection.
                    int position = holder.getLayoutPosition();
                    SoundPlayUtils.play(1);
                    onitemClick.onItemClick(list.get(position));
                    selectPosition = position;
                    // A full rebind is used because two rows change style at once: the previously
                    // selected tab and the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_book_category, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_xilie;
        public LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tv_xilie = itemView.findViewById(R.id.tv_xilie);
        }
    }

    public interface OnitemClick {
        void onItemClick(BookTypeBean bookTypeBean);
    }


}
