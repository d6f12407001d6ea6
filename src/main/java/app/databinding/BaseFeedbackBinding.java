/*
 * Abstract data-binding base for a feedback page. It exposes the comment field, rating bar, submit
 * button and their layouts as final fields, and leaves the setters for the bound feedback, current
 * question and submitted flag to a subclass. setIsLast is the only concrete logic: it maps the
 * last-page flag onto the submitted variable in reverse.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomFeedback;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.selmetro.helper.ui.LoadingButton;

public abstract class BaseFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText feedbackEdit;
    @NonNull
    public final TextInputLayout feedbackLayout;
    @NonNull
    public final RelativeLayout ratingLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final LoadingButton submitButton;
    @NonNull
    public final RatingBar ratingBar;
    /**
     * These bound values stay null until the subclass setters assign them, which the Nullable
     * marks permit.
     */
    @Nullable
    protected ClassroomFeedback item;
    @Nullable
    protected ClassroomFeedback.Question feedbackItem;
    protected boolean submitted;

    /**
     * The argument order differs from the field order, with submitButton first, so callers must
     * pass the views in this signature's order.
     */
    protected BaseFeedbackBinding(Object bindingComponent, View root, int localFieldCount,
                                  LoadingButton submitButton, TextInputEditText feedbackEdit,
                                  TextInputLayout feedbackLayout, RelativeLayout ratingLayout,
                                  LinearLayout buttonLayout, RatingBar ratingBar) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.feedbackEdit = feedbackEdit;
        this.feedbackLayout = feedbackLayout;
        this.ratingLayout = ratingLayout;
        this.buttonLayout = buttonLayout;
        this.ratingBar = ratingBar;
    }

    public abstract void setItem(@Nullable ClassroomFeedback item);

    public abstract void setSubmitted(boolean submitted);

    /** The last page holds the comment and the submit button in place of a question's rating. */
    public void setIsLast(boolean isLast) {
        // The flag is inverted, so setIsLast(true) calls setSubmitted(false) and setIsLast(false)
        // calls setSubmitted(true).
        setSubmitted(!isLast);
    }

    public abstract void setFeedbackItem(@Nullable ClassroomFeedback.Question feedbackItem);

}
