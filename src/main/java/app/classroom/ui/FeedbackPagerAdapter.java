/*
 * Pages through a classroom feedback form in a ViewPager: there is one page per question plus a
 * final page, each inflated from item_classroom_feedback. The ratings list holds the indices of
 * questions not yet rated. A user rating on a page stores the answer on that question and removes
 * its index. The submit button checks that list: with none left it stores the typed comment and
 * hands the feedback to the callbacks, otherwise it reports the first unrated index and shows a
 * toast. setMessage puts an error on every page by forcing all pages to be rebuilt.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import classroom.ClassroomFeedback;

import com.google.android.material.textfield.TextInputEditText;

import app.databinding.BaseFeedbackBinding;

import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.LoadingButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.TextFiltersKt;

public final class FeedbackPagerAdapter extends PagerAdapter {
    private final ClassroomFeedback data;
    private final FeedbackCallbacks callbacks;
    private String message;
    /**
     * Holds the indices of unrated questions in ascending order; an empty list means every
     * question has been rated.
     */
    private List<Integer> ratings;

    public interface FeedbackCallbacks {
        void onItemRated(int i);

        void onUnratedItem(int i);

        void onFeedbackSubmitted(ClassroomFeedback feedback);
    }

    public FeedbackPagerAdapter(ClassroomFeedback _data, FeedbackCallbacks _callbacks) {
        super();
        this.data = _data;
        this.callbacks = _callbacks;
        this.ratings = new ArrayList<>();
        // Every question starts out unrated
        int nQuestions = this.data.getQuestions().size();
        for (int index = 0; index < nQuestions; index++) {
            // E.g. three questions give [0, 1, 2].
            this.ratings.add(Integer.valueOf(index));
        }
    }

    public final void setMessage(String msg) {
        this.message = msg;
        // getItemPosition returns POSITION_NONE, so this rebuilds every page and the message
        // appears on each one.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One extra page after the questions; it has no question bound and is marked as last.
        return this.data.getQuestions().size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.item_classroom_feedback, container, false);
        BaseFeedbackBinding binder = (BaseFeedbackBinding) binding;
        // The root view is added to the container and returned as the page key, which
        // isViewFromObject compares against.
        container.addView(binder.getRoot());
        TextInputEditText textInputEditText = binder.feedbackEdit;
        TextFiltersKt.addEmojiFilter(textInputEditText);
        if (position < this.data.getQuestions().size()) {
            binder.setFeedbackItem(this.data.getQuestions().get(position));
        }
        binder.setItem(this.data);
        binder.setIsLast(position == this.data.getQuestions().size());
        // Once feedback is submitted, the text field is locked, greyed out and hinted with the
        // success message, and the button reads OK.
        if (this.data.isSubmitted()) {
            binder.feedbackEdit.setFocusableInTouchMode(false);
            binder.feedbackEdit.clearFocus();
            binder.feedbackEdit.setTextColor(ContextCompat.getColor(binder.getRoot().getContext(), R.color.gray));
            binder.feedbackEdit.setHint(binder.getRoot().getContext().getString(R.string.msg_feedback_success));
            binder.submitButton.setTitle(binder.getRoot().getContext().getString(R.string.ok));
        } else {
            binder.feedbackEdit.setHint(binder.getRoot().getContext().getString(R.string.hint_feedback));
        }
        CharSequence messageText = this.message;
        boolean messageEmpty = false;
        if (messageText == null || messageText.length() == 0) {
            messageEmpty = true;
        }
        // Only a non-empty message is set as the layout's error.
        if (!messageEmpty) {
            binder.feedbackLayout.setError(this.message);
        }
        binder.ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            onRatingChanged(this,position,bar,rating,fromUser);
        });
        binder.submitButton.setCallback(new LoadingButton.ButtonClickCallback() {
            @Override
            public void onButtonClick(int buttonId) {
                // After submission a tap reports null to onFeedbackSubmitted instead of the
                // feedback.
                if (getData(FeedbackPagerAdapter.this).isSubmitted()) {
                    getCallbacks(FeedbackPagerAdapter.this).onFeedbackSubmitted(null);
                    return;
                }
                String feedback = String.valueOf(binder.feedbackEdit.getText());
                // All questions are rated, so the comment text goes into the feedback and the
                // whole object is submitted.
                if (getRatings(FeedbackPagerAdapter.this).isEmpty()) {
                    getData(FeedbackPagerAdapter.this).setComment(feedback);
                    getCallbacks(FeedbackPagerAdapter.this).onFeedbackSubmitted(getData(FeedbackPagerAdapter.this));
                    return;
                }
                binder.submitButton.setShow(true);
                // Reports the lowest unrated index, e.g. ratings [1, 2] report 1, then shows the
                // blank-rating toast.
                getCallbacks(FeedbackPagerAdapter.this).onUnratedItem(((Number) getRatings(FeedbackPagerAdapter.this).get(0)).intValue());
                Toast.makeText(binder.getRoot().getContext(), binder.getRoot().getContext().getString(R.string.msg_rating_blank), Toast.LENGTH_SHORT).show();
            }
        });
        View view = binder.getRoot();
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return Objects.equals(view, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and recreates every
        // page.
        return -2;
    }

    public static final FeedbackCallbacks getCallbacks(FeedbackPagerAdapter adapter) {
        return adapter.callbacks;
    }

    public static final ClassroomFeedback getData(FeedbackPagerAdapter adapter) {
        return adapter.data;
    }

    public static final List getRatings(FeedbackPagerAdapter adapter) {
        return adapter.ratings;
    }

    /**
     * Only changes made by the user count. The rating is truncated to an int answer, e.g. 3.5
     * stores 3. remove takes an Integer, so the index is removed by value, not by list position:
     * with [0, 1, 2], rating page 1 leaves [0, 2], and rating it again removes nothing.
     */
    private static void onRatingChanged(
            FeedbackPagerAdapter adapter,
            int position,
            RatingBar ratingBar,
            float fraction,
            boolean fromUser) {
        if (fromUser) {
            adapter.data.getQuestions().get((position)).setAnswer((int) fraction);
            adapter.callbacks.onItemRated((position));
            adapter.ratings.remove(Integer.valueOf((position)));
        }
    }
}
