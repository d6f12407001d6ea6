/*
 * Declares the views of a quiz row and holds the TestSummary shown in it. The views run from title
 * and subtitle texts to a progress bar and score and status texts. Subclasses implement setQuiz to
 * store the summary in mQuiz and trigger a rebind, and each subclass decides which views receive
 * data.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.TestSummary;

public abstract class QuizItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView statusText;
    /**
     * Null until setQuiz is called; subclass bindings read it when they run.
     */
    protected TestSummary mQuiz;

    protected QuizItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText, ProgressBar progressBar,
            TextView durationText, TextView detailsText, TextView scoreText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.durationText = durationText;
        this.detailsText = detailsText;
        this.scoreText = scoreText;
        this.statusText = statusText;
    }

    public abstract void setQuiz(@Nullable TestSummary quiz);
}
