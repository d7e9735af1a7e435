/*
 * Builds a bottom tab bar: a vertical LinearLayout holding a one-pixel top divider and a row of
 * tabs, with one inflated item view per NavigationItem. Callers configure it through chained
 * setters and addItem, call update to build the row, and only then call setCurrentItem, which
 * recolors the old and new tabs and notifies the listener. Each inner ViewHolder binds one item to
 * its view. It routes touches through preToItem so the listener can veto a switch, and routes
 * clicks to setCurrentItem. Items with a badge subscribe to LiveBus under the badge's key, so
 * NavigationBadge.setBadge refreshes the badge text.
 */
package com.belrania.lanch.rl.share.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.compat.LonHActivity;
import com.belrania.develop.design.event.LiveBus;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.share.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Lifecycle owner for the badge observers; it must be set before update when any item carries
     * a badge.
     */
    LonHActivity activity;

    /**
     * Divider, unselected and selected tab colors, loaded from resources in init; the setters
     * change them, but the new values show only on the next update or state change.
     */
    private int lineColor;
    private int normalColor;
    private int hoverColor;

    OnBottomNavigationViewListener listener;
    /**
     * Holders in insertion order; a holder's index in this list is the position passed to the
     * listener.
     */
    List<ViewHolder> items;

    private View topLine;
    private LinearLayout container;

    private void init() {
        items = new ArrayList<>();

        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();

        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_design_E5E5E5);
        normalColor = ResourceHelper.colorFrom(getContext(), R.color.color_design_BEBEBE);
        hoverColor = ResourceHelper.colorFrom(getContext(), R.color.color_design_4988FD);

        topLine = new View(getContext());
        topLine.setBackgroundColor(lineColor);
        // Full width and exactly one pixel tall, so it draws a hairline above the tabs.
        LayoutParams topLineParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(topLine, topLineParam);

        // Keeps LinearLayout's default horizontal orientation, so the tabs sit side by side.
        container = new LinearLayout(getContext());
        LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, containerParam);
    }

    public BottomNavigationView setActivity(LonHActivity activity) {
        this.activity = activity;
        return this;
    }

    public BottomNavigationView setTopLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public BottomNavigationView setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public BottomNavigationView setHoverColor(int hoverColor) {
        this.hoverColor = hoverColor;
        return this;
    }

    public BottomNavigationView setListener(OnBottomNavigationViewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only queues the item; no view exists for it until update runs.
     */
    public BottomNavigationView addItem(NavigationItem item) {
        items.add(new ViewHolder(item));
        return this;
    }

    /**
     * Rebuilds every tab view from scratch, so it must run after the items are added and before
     * setCurrentItem, whose holders need the widgets bound here.
     */
    public void update() {
        topLine.setBackgroundColor(lineColor);

        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ViewHolder holder : items) {
            // attachToRoot is false, so the inflater returns the item view itself with the
            // container's layout params, and it is added explicitly below.
            View view = inflater.inflate(R.layout.layout_rl_share_navigation_item, container, false);
            holder.attachView(view);

            container.addView(view);
        }
    }

    ViewHolder currentViewHolder;

    /**
     * Resets the previous tab before highlighting the new one, so at most one tab shows the hover
     * look; the listener is called even when the same tab is chosen again.
     */
    public void setCurrentItem(int position) {
        if (currentViewHolder != null) {
            currentViewHolder.changeState(false);
        }

        // An out-of-range position falls back to the first tab, e.g. position 5 with three items
        // selects 0; with no items the get below throws.
        if (position >= items.size() || position < 0) position = 0;

        currentViewHolder = items.get(position);
        currentViewHolder.changeState(true);

        if (listener != null) listener.onHoverNavigationItem(position, currentViewHolder.item);
    }

    public NavigationItem getCurrentItem() {
        if (currentViewHolder != null) return currentViewHolder.item;

        return null;
    }

    /**
     * Returns the listener's verdict on blocking a switch, or false, which lets the switch go
     * ahead, when the position is out of range or no listener is set.
     */
    public boolean preToItem(int position) {
        if (position >= 0 && position < items.size() && listener != null) {
            return listener.onPreHoverNavigationItem(position);
        }

        return false;
    }

    class ViewHolder implements LifecycleOwner {
        View rootView;
        ViewGroup contentView;
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvBadge;

        NavigationItem item;

        private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

        ViewHolder(NavigationItem item) {
            this.item = item;
        }

        /**
         * Runs once per update with a fresh view; every tab starts in the normal color with its
         * plain icon, and the badge shows only when its count string is non-empty.
         */
        void attachView(View root) {
            rootView = root;

            contentView = root.findViewById(R.id.rel_content_layout);
            imgIcon = root.findViewById(R.id.img_icon);
            tvTitle = root.findViewById(R.id.tv_title);
            tvBadge = root.findViewById(R.id.tv_badge);

            tvTitle.setTextColor(normalColor);

            imgIcon.setImageDrawable(ResourceHelper.drawableFrom(getContext(), item.getIconId()));

            if (item.getBadge() == null) {
                tvBadge.setVisibility(INVISIBLE);
            } else {
                if (Helper.isEmpty(item.getBadge().getCount())) {
                    tvBadge.setVisibility(INVISIBLE);
                } else {
                    tvBadge.setVisibility(VISIBLE);
                    tvBadge.setText(item.getBadge().getCount());
                }
            }

            tvTitle.setText(item.getTitle());

            contentView.setOnClickListener(onViewClick);
            contentView.setOnTouchListener(onTouchListener);

            // Observes the badge's LiveBus key with the activity as lifecycle owner; an empty
            // string hides the badge and any other value is shown as its text.
            if (item.getBadge() != null) {
                registerObserver(String.class).observe(activity, s -> {
                    Log.d("KKKK", "message change " + s);

                    if (Helper.isEmpty(s)) {
                        tvBadge.setVisibility(INVISIBLE);
                    } else {
                        tvBadge.setVisibility(VISIBLE);
                        tvBadge.setText(s);
                    }
                });
            }
        }

        /**
         * A hover icon id of zero or less means none was set, so the plain icon is kept while only
         * the title color changes.
         */
        private void changeState(boolean hover) {
            if (hover) {
                if (item.getHoverIconId() > 0){
                    imgIcon.setImageDrawable(ResourceHelper.drawableFrom(getContext(), item.getHoverIconId()));
                } else {
                    imgIcon.setImageDrawable(ResourceHelper.drawableFrom(getContext(), item.getIconId()));
                }
                tvTitle.setTextColor(hoverColor);
            } else {
                imgIcon.setImageDrawable(ResourceHelper.drawableFrom(getContext(), item.getIconId()));
                tvTitle.setTextColor(normalColor);
            }
        }

        OnClickListener onViewClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up on each click rather than stored.
                setCurrentItem(items.indexOf(ViewHolder.this));
            }
        };

        /**
         * Runs for every touch event on the tab; returning true consumes the event, so the click
         * listener never fires and the tab is not selected.
         */
        OnTouchListener onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return preToItem(items.indexOf(ViewHolder.this));
            }
        };

        private <T> MutableLiveData<T> registerObserver(Class<T> clazz) {
            return LiveBus.getDefault().subscribe(item.getBadge().getKey(), null, clazz);
        }

        @Override
        public Lifecycle getLifecycle() {
            return mLifecycleRegistry;
        }
    }
}
