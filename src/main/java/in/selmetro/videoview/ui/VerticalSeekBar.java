/*
 * A seek bar measured and drawn on its side so that progress runs from bottom to top. It swaps
 * width and height when measuring and on size changes, and rotates the canvas before the normal
 * drawing. It maps the touch Y position to progress itself, with the top at max. It keeps its own
 * listener reference, so change, start and stop notifications all come from this class's code.
 */
package in.selmetro.videoview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Class definition for a Vertical SeekBar widget. The height is the
 * length of the progress bar, and the width is the overall
 * width for padding.
 *
 */
class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The override below never passes the listener to the superclass, so the base class reports
     * nothing to it.
     */
    private OnSeekBarChangeListener seekListener;

    /**
     * The listener is called only when the value actually changes. The swapped size pass is re-run
     * after every call, even when the value is unchanged.
     */
    public final void updateProgress(int i, boolean fromUser) {
        if (i != getProgress()) {
            super.setProgress(i);
            if (seekListener != null)
                seekListener.onProgressChanged(this, i, fromUser);
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting by the height lays the normal horizontal drawing
        // along the view's height.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int width, int height) {

        // Measures with the specs swapped, then swaps the results. A slot 100 px wide and 600 px
        // tall is measured as a 600 px horizontal bar, then reported upright at the bar's
        // thickness by 600 px.
        super.onMeasure(height, width);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Passes the size on with width and height swapped, so the superclass lays out a
        // horizontal track as long as the view is tall.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Progress is max minus the scaled Y, truncated. With max 20 and height 400, a Y
                // of 100 gives 15, a Y of 0 gives 20, and a Y of 400 gives 0.
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                if (seekListener != null)
                    seekListener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                break;
            case MotionEvent.ACTION_UP:
                updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                if (seekListener != null)
                    seekListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends tracking without moving the value.
                if (seekListener != null)
                    seekListener.onStopTrackingTouch(this);
                break;
        }
        // When enabled, every event is consumed; a disabled bar returns false and ignores touches.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        seekListener = onSeekBarChangeListener;
    }

    @Override
    public final void setProgress(int i) {
        // Programmatic sets report fromUser false, which SettingsSheet ignores.
        updateProgress(i, false);
    }
}
