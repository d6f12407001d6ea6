/*
 * Shows a paged list of test summaries with a tappable title and, while more pages load, a
 * progress bar on the last row. Tapping a title lazily creates a fragment-scoped
 * TestResultViewModel, subscribes to its test LiveData and then asks it to load that test. The
 * loaded result comes back through handleRedirect, which checks the schedule date and status and
 * starts either the instructions screen or the result screen. showLoadMore is set from outside
 * through setShowLoadMore and read on each bind.
 */
package app.help;

import app.util.DateUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import paging.BaseLoadMoreAdapter;

import base.BaseAdapter;

import app.databinding.QuizItemBinding;

import app.model.TestResult;
import app.model.TestSummary;

import app.viewmodel.TestResultViewModel;

import kotlin.jvm.functions.Function0;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity;

import java.util.ArrayList;

import kotlin.Triple;
import kotlin.Unit;

public final class LoadMoreQuizAdapter extends BaseLoadMoreAdapter<TestSummary, LoadMoreQuizAdapter.LoadMoreQuizViewHolder>  {

    /**
     * Null until the first title tap; observeRedirect fills it and must run before any use of it.
     */
    private TestResultViewModel viewModel;
    private Fragment fragment;
    private boolean showLoadMore;

    /**
     * The list and provider go straight to BaseLoadMoreAdapter; this class keeps only the
     * fragment, which scopes the view model, owns the observer and launches screens.
     */
    public LoadMoreQuizAdapter(Fragment fragment, ArrayList<TestSummary> arrayList, Function0<Unit> provider) {
        super(arrayList, provider);
        this.fragment = fragment;
    }

    // creates the view model and its observer only once
    private void observeRedirect() {
        if (viewModel == null) {
            ViewModel provided = ViewModelProviders.of(fragment).get(TestResultViewModel.class);
            TestResultViewModel testResultViewModel = (TestResultViewModel) provided;
            this.viewModel = testResultViewModel;
            // The observer is tied to the fragment's lifecycle, so it stops receiving values once
            // the fragment is destroyed.
            testResultViewModel.getTestLiveData().observe(fragment, it -> handleRedirect(LoadMoreQuizAdapter.this, it));
        }
    }

    /**
     * The Triple carries the loaded TestResult first and the package id string second; the third
     * part is not read. A null Triple or a null result does nothing.
     */
    private static final void handleRedirect(LoadMoreQuizAdapter loadMoreQuizAdapter, Triple resource2) {
        if (resource2 == null) {
            return;
        }
        TestResult testResult = (TestResult) resource2.getFirst();
        if (testResult != null) {
            boolean isInPast = DateUtils.isDateInPast(testResult.getLocalScheduled(), "yyyy-MM-dd");
            boolean isBlank = DateUtils.isBlankDate(testResult.getLocalScheduled());
            // The release check runs first, so the not-scheduled message appears only when
            // isDateInPast reports true for the same date value.
            if (!isInPast) {
                Toast.makeText(loadMoreQuizAdapter.fragment.getContext(), "Test not released yet.", 0).show();
                return;
            } else if (isBlank) {
                Toast.makeText(loadMoreQuizAdapter.fragment.getContext(), "Test not scheduled yet.", 0).show();
                return;
            } else {
                Number number = testResult.getTestId();
                // A null test id ends here with no message and no screen.
                if (number!=null) {
                    int intValue=number.intValue();

                    Integer testStatus = testResult.getTestStatus();

                    // Example: status 2 or 3 opens the instructions with the whole TestResult
                    // under "testStatus", status 10 opens the result screen, and any other status,
                    // including null, starts nothing.
                    boolean canOpenInstructions = (testStatus != null && testStatus == 2) || (testStatus != null && testStatus == 3);
                    if (canOpenInstructions) {
                        loadMoreQuizAdapter.fragment.startActivity(new Intent(loadMoreQuizAdapter.fragment.getContext(), TestInstructionsActivity.class).putExtra("packageId", (String) resource2.getSecond()).putExtra("testStatus", testResult).putExtra("testId", String.valueOf(intValue)));
                    } else if (testStatus != null && testStatus == 10) {
                        loadMoreQuizAdapter.fragment.startActivity(new Intent(loadMoreQuizAdapter.fragment.getContext(), ResultActivity.class).putExtra("testId", String.valueOf(intValue)).putExtra("packageId", (String) resource2.getSecond()));
                    }
                }
            }
        }

    }

    @Override
    public LoadMoreQuizViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.home_item_quiz, viewGroup, false);
        QuizItemBinding quizItemBinding = (QuizItemBinding) inflate;
        return new LoadMoreQuizViewHolder(quizItemBinding);
    }

    private static final void onQuizClick(LoadMoreQuizAdapter loadMoreQuizAdapter, TestSummary testSummary, View view) {
        // The observer is registered before loadTest so that the result reaches handleRedirect.
        loadMoreQuizAdapter.observeRedirect();
        TestResultViewModel testResultViewModel = loadMoreQuizAdapter.viewModel;
        testResultViewModel.loadTest(String.valueOf(testSummary.getPackageId()), String.valueOf(testSummary.getTestId()));
    }

    @Override
    public void bindItem(LoadMoreQuizViewHolder loadMoreQuizViewHolder, TestSummary testSummary, int i) {
        loadMoreQuizViewHolder.getBinding().setQuiz(testSummary);
        // Applying the binding now means the manual changes below come after it and are the values
        // left on screen.
        loadMoreQuizViewHolder.getBinding().executePendingBindings();

        loadMoreQuizViewHolder.getBinding().detailsText.setVisibility(View.GONE);

        ((TextView) loadMoreQuizViewHolder.getBinding().getRoot().findViewById(ViewIds.quizInfo)).setText(testSummary.getTotalQuestions()+" questions"+" | "+testSummary.getTestDuration()+" mins");
        // The listener captures this row's summary, so each bind replaces the listener set on the
        // holder's previous bind.
        loadMoreQuizViewHolder.getBinding().titleText.setOnClickListener(view -> onQuizClick(LoadMoreQuizAdapter.this,testSummary,view));

        Integer testStatus = testSummary.getTestStatus();

        // Statuses 2, 3 and 10 give an enabled title and no score. Statuses 5, 7 and 8 give a
        // disabled title and show the summary's message as the score. Any other status, including
        // null, changes none of these views here.
        if (testStatus != null && testStatus == 2 || testStatus!=null && testStatus == 3 || testStatus!=null && testStatus == 10) {
            loadMoreQuizViewHolder.getBinding().titleText.setText(testSummary.getButtonName());
            loadMoreQuizViewHolder.getBinding().titleText.setEnabled(true);
            loadMoreQuizViewHolder.getBinding().scoreText.setVisibility(View.GONE);
        }else if (testStatus != null && testStatus == 5 || testStatus!=null && testStatus == 7 || testStatus!=null && testStatus == 8) {
            loadMoreQuizViewHolder.getBinding().titleText.setText(testSummary.getButtonName());
            loadMoreQuizViewHolder.getBinding().titleText.setEnabled(false);
            loadMoreQuizViewHolder.getBinding().titleText.setClickable(false);
            loadMoreQuizViewHolder.getBinding().scoreText.setVisibility(View.VISIBLE);
            loadMoreQuizViewHolder.getBinding().scoreText.setText(testSummary.getMessage());
        }

        // the progress bar shows on the last item while more items load
        if (i == getItemCount() - 1 && showLoadMore) {
            loadMoreQuizViewHolder.getBinding().progressBar.setVisibility(View.VISIBLE);
        } else {
            loadMoreQuizViewHolder.getBinding().progressBar.setVisibility(View.GONE);
        }
    }

    public static final class LoadMoreQuizViewHolder extends BaseAdapter.BaseViewHolder {

        private QuizItemBinding binding;

        public LoadMoreQuizViewHolder(QuizItemBinding quizItemBinding) {
            super(quizItemBinding.getRoot());
            this.binding = quizItemBinding;
        }

        public final QuizItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the last one shows or hides its progress bar
     * under the new flag.
     */
    public final void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        notifyDataSetChanged();
    }
}
