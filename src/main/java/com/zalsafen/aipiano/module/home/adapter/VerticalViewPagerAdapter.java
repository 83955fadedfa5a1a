/*
 * Feeds a RecyclerView a fixed set of two full-page backgrounds, one page per drawable. The
 * constructor loads both drawables once. onCreateViewHolder inflates the page layout, and the
 * holder caches its container and title views. onBindViewHolder paints the drawable for that
 * position onto the container, blanks the title and turns the container upside down.
 */
package com.zalsafen.aipiano.module.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalViewPagerAdapter extends RecyclerView.Adapter<VerticalViewPagerAdapter.VerticalViewPagerViewHolder> {

    private Context mContext;

    private List<Drawable> backgrounds;


    public VerticalViewPagerAdapter(Context context) {
        this.mContext = context;
        // The list is still null here in the constructor, so each new adapter loads both drawables
        // itself. The order they are added fixes the page order, with position 0 first.
        if (backgrounds == null) {
            backgrounds = new ArrayList<>();
            backgrounds.add(ContextCompat.getDrawable(context, R.mipmap.pk_bg));
            backgrounds.add(ContextCompat.getDrawable(context, R.mipmap.score_room_bg));
        }
    }

    @Override
    public int getItemCount() {
        // Gives 2 once construction has filled the list. The null guard yields 0 if the list was
        // never built.
        return backgrounds == null ? 0 : backgrounds.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VerticalViewPagerViewHolder holder, int position) {
        holder.titleView.setText("");
        holder.contentLayout.setBackground(backgrounds.get(position));
        // The 180-degree rotation is set to the same value on every bind rather than toggled, so
        // recycled holders stay flipped the same way.
        holder.contentLayout.setRotation(180f);
    }

    @NonNull
    @Override
    public VerticalViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the XML layout params without
        // adding the view, because RecyclerView attaches the view itself.
        return new VerticalViewPagerViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_vp2test, parent, false));
    }

    class VerticalViewPagerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView titleView;

        VerticalViewPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            titleView = itemView.findViewById(com.sobot.chat.R.id.tvTitle);
        }
    }


}
