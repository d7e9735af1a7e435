package com.belrania.lanch.rl.share.widget.rotation.indicator;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

/**
 * An IndicatorViewPager that turns its pages by itself: every auto-play period it moves to the
 * next page, and after the last page back to the first. A drag restarts the period.
 */
public class BannerComponent extends IndicatorViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoPlayTime = 3000;
    private boolean playing = false;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // With 3 pages, page 2 moves to page 0; only the wrap back to the first page jumps
                // without animation.
                int next = (viewPager.getCurrentItem() + 1) % count;
                setCurrentItem(next, next != 0);
            }
            // Reposts itself only while playing, so stopAutoPlay also ends a turn that is already
            // running. With one page or none it keeps waiting without turning.
            if (playing) handler.postDelayed(this, autoPlayTime);
        }
    };

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager, indicatorClickable);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag restarts the period so the page the user chose stays for a full turn.
                if (playing && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turn);
                    handler.postDelayed(turn, autoPlayTime);
                }
            }
        });
    }

    public void setAutoPlayTime(long autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void startAutoPlay() {
        playing = true;
        // Removing first keeps a repeated start from queueing a second chain of turns.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, autoPlayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }
}
