/*
 * Card for an answer option that keeps a chosen flag and shows an accent outline when chosen and a
 * light grey outline otherwise. The constructor starts each card unchosen.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TestOptionCardView extends CardView {
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private boolean chosen;

    public TestOptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChosen(false);
    }

    /**
     * Flips the flag and redraws the outline through setChosen.
     */
    public final void toggle() {
        this.setChosen(!this.chosen);
    }

    /**
     * Sends every touch to the card's own onTouchEvent but returns false, so child views still get
     * the event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        this.onTouchEvent(ev);
        return false;
    }

    public final void setChosen(boolean value) {
        this.chosen = value;
        if (value) {
            this.setBackground(this.getResources().getDrawable(R.drawable.outline_color_accent));
        } else {
            this.setBackground( this.getResources().getDrawable(R.drawable.outline_light_grey));
        }

    }

    /**
     * Sets only the flag and leaves the outline as drawn, so a later toggle flips from this value.
     */
    public final void setChosenAsAnswer(boolean value) {
        this.chosen = value;
    }
}
