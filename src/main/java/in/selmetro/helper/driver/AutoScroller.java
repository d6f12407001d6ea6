/*
 * Moves a ViewPager forward one page per period, using a runnable that reposts itself on a
 * Handler. A touch listener sets a flag that skips the page change while a finger is down. An
 * attach-state listener cancels the runnable when the pager leaves the window and schedules it
 * again when the pager returns.
 */
package in.selmetro.helper.driver;

import app.util.DimenCache;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoScroller {
    /**
     * Delay in milliseconds between page changes, and before the first one.
     */
    private int scrollDelay = 7000;
    private int currentPage = 0;
    private boolean userTouching = false;
    private int pageCount = 0;

    Runnable scrollRunnable;
    DimenCache helper;
    Context context;
    Handler handler = new Handler();

    public AutoScroller(Context context, int start_position, int page_count) {
        this.currentPage = start_position;
        this.pageCount = page_count;
        this.context = context;
        helper = new DimenCache(context);
    }

    public void startAutoScroll(ViewPager viewPager) {

        //initialize scroll runnable
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!userTouching) {
                    currentPage += 1;
                    // The index goes up to pageCount + 1 before wrapping. For example, with
                    // pageCount 3 and start 0 the pager is sent to 1, 2, 3, 4, then 0.
                    if (currentPage > pageCount + 1) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage);
                }
                // The runnable reposts itself even while the pager is touched, so scrolling
                // resumes on the next period after the finger lifts.
                handler.postDelayed(scrollRunnable, scrollDelay);
            }
        };

        //Assign touch listener
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    userTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    userTouching = false;
                }
                // Returning false leaves the touch unconsumed, so the pager still handles swipes
                // itself.
                return false;
            }
        });

        //stop scrolling while the pager is off the window and restart when it returns
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before posting keeps only one pending runnable, even if the view is
                // attached again.
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, scrollDelay);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(scrollRunnable);
            }
        });

        //start by posting a delayed runnable
        handler.postDelayed(scrollRunnable, scrollDelay);
    }
}
