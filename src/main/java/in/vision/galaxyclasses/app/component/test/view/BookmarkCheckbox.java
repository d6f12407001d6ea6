/*
 * Checkbox whose background switches between a selected and a not-selected marked-for-review icon
 * as its checked state changes.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BookmarkCheckbox extends CheckBox {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public BookmarkCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    /**
     * The constructor calls this with false, so each instance starts with the not-selected icon;
     * the icon is set before the state is stored.
     */
    @Override
    public void setChecked(boolean checked) {
        if(checked)
            this.setBackgroundResource(R.drawable.icon_marked_for_review_selected);
        else{
            this.setBackgroundResource(R.drawable.icon_marked_for_review_not_selected);
        }
        super.setChecked(checked);

    }

}
