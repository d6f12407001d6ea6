/*
 * Spinner with an activateListener flag that callers read through getActivateListener to decide
 * whether a selection change should run their handler. The flag starts true. This class never sets
 * it back to true after clearing it.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

public final class TestSectionSpinner extends Spinner {
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private boolean activateListener;

    public TestSectionSpinner( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activateListener = true;
    }

    public final void enableListener() {
        this.activateListener = true;
    }

    public final boolean getActivateListener() {
        return this.activateListener;
    }

    public final void setActivateListener(boolean activateListener) {
        this.activateListener = activateListener;
    }

    /**
     * Clears the flag before selecting, so a handler that checks it can skip this change; it stays
     * false until enableListener or setActivateListener sets it again.
     */
    public final void setSelectionWithoutInvokingListener( int position) {
        Logger.log("CLICKED", "Invoking without listener");
        this.activateListener = false;
        this.setSelection(position);
    }
}
