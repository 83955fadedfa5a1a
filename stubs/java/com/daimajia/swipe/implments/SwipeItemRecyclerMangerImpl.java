// Stand-in for AndroidSwipeLayout's SwipeItemRecyclerMangerImpl: a small stand-in that remembers
// which adapter positions are open and applies that to each row's SwipeLayout when the row is
// bound. In Single mode opening one row closes the others; in Multiple mode rows open freely.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remembers which positions are open and applies that to each row's SwipeLayout when rows are
 * bound or items are opened and closed; unlike the library, which calls the adapter's
 * notifyDataSetChanged after openItem or closeItem, this stub sets each shown layout directly.
 */
public class SwipeItemRecyclerMangerImpl implements SwipeItemMangerInterface {

    private final SwipeAdapterInterface swipeAdapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new LinkedHashSet<>();
    // Each shown layout with the adapter position it was last bound to.
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

    private final SwipeLayout.SwipeListener stateListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            Integer position = shownLayouts.get(layout);
            if (position == null) return;
            if (mode == Attributes.Mode.Single) openPositions.clear();
            openPositions.add(position);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            Integer position = shownLayouts.get(layout);
            if (position != null) openPositions.remove(position);
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    };

    /** The adapter must implement SwipeAdapterInterface. */
    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter should implement SwipeAdapterInterface");
        }
        this.swipeAdapter = (SwipeAdapterInterface) adapter;
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(swipeAdapter.getSwipeLayoutResourceId(position));
        if (layout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        if (!shownLayouts.containsKey(layout)) layout.addSwipeListener(stateListener);
        shownLayouts.put(layout, position);
        layout.setOpened(openPositions.contains(position), false);
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            openPositions.clear();
        }
        openPositions.add(position);
        applyOpenState();
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        applyOpenState();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : new ArrayList<>(shownLayouts.keySet())) {
            if (shown != layout && shown.isOpened()) shown.setOpened(false, true);
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        applyOpenState();
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout shown : shownLayouts.keySet()) {
            if (shown.isOpened()) open.add(shown);
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        // Unlike the library, which also forgets its shown layouts when the mode changes, this
        // stub keeps them and only closes every item.
        this.mode = mode;
        closeAllItems();
    }

    private void applyOpenState() {
        for (Map.Entry<SwipeLayout, Integer> entry : shownLayouts.entrySet()) {
            entry.getKey().setOpened(openPositions.contains(entry.getValue()), false);
        }
    }
}
