package com.zalsafen.aipiano.unkit.history;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the item views of a {@link HistoryFoldLayout}: getView creates the view of an item,
 * initView fills it. setNewData replaces the items and redraws the layout.
 */
public abstract class FlowAdapter<T> {
    private final List<T> data = new ArrayList<>();
    private HistoryFoldLayout layout;

    public abstract View getView(ViewGroup parent, T item, int position);

    public abstract void initView(View view, T item, int position);

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> newData) {
        data.clear();
        if (newData != null) data.addAll(newData);
        notifyDataChanged();
    }

    void attach(HistoryFoldLayout layout) {
        this.layout = layout;
    }

    public void notifyDataChanged() {
        if (layout != null) layout.refresh();
    }
}
