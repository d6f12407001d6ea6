/*
 * Abstract vertical LinearLayout base for custom views. It gives subclasses a log helper tagged
 * with the runtime class's simple name, an inflater bound to its context, and an insertion-ordered
 * map of views keyed by integer.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import logging.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseLinearLayout extends LinearLayout {

    protected final void log(String msg) {
        Logger.write(getLogTag(), msg);
    }

    public BaseLinearLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    private String getLogTag() {
        // The tag is the runtime subclass name. For an anonymous subclass, getSimpleName returns
        // an empty string.
        return this.getClass().getSimpleName();
    }

    public final LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public Map<Integer, View> views = new LinkedHashMap<>();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Forces vertical orientation after inflation, overriding any orientation set in XML.
        setOrientation(VERTICAL);
    }

}
