/*
 * Scrolling runs on a Runnable that posts itself again on the view's message queue. The running
 * flag and removeCallbacks together make stop take effect, even for a run that is already queued.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that scrolls itself slowly and without end once start() is called, and stops when
 * it leaves the window.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long INTERVAL = 40;
    private boolean running;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Each tick moves 2 px on both axes; at 40 ms per tick that is 25 ticks, or 50 px,
                // a second.
                scrollBy(2, 2);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first keeps a repeated start from queuing a second task, which would double the
        // speed.
        stop();
        running = true;
        postDelayed(scrollTask, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
