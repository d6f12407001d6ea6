/*
 * Abstract base for a result-question binding. It holds a LinearLayout container, a title TextView
 * and the nested binding of the included top row, plus the Question model. The concrete setResult
 * stores that model and passes it to the nested row.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Question;

public abstract class ResultQuestionBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleText;
    /**
     * The binding of the included top-row layout. It is typed as the abstract base so any concrete
     * top-row binding fits.
     */
    public final ResultTopBaseBinding topView;

    protected Question mResult;

    protected ResultQuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView titleText, ResultTopBaseBinding topView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.topView = topView;
    }

    public abstract void setResult(Question result);
}
