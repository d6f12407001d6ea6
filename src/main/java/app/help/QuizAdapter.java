/*
 * Lists test summaries like the paged quiz list, but checks network and sign-in before acting on a
 * title tap. A tap checks connectivity on the main thread and runs the sign-in check on a
 * background thread. It then returns to the UI thread either to start the login screen or to load
 * the test through a fragment-scoped TestResultViewModel. The view model's LiveData result passes
 * through handleRedirect, which picks the instructions or result screen from the schedule date and
 * status.
 */
package app.help;

import app.util.DateUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import app.databinding.QuizItemBinding;

import app.model.TestResult;
import app.model.TestSummary;

import app.viewmodel.TestResultViewModel;

import dialog.MessageAlert;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity;

import app.network.ConnectivityReceiver;

import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Triple;

import base.BaseAdapter;

public final class QuizAdapter extends BaseAdapter<QuizAdapter.QuizViewHolder> {

    /**
     * Kept by reference; rows and click handling index into it by position, so it must still hold
     * the bound index when a tap is handled.
     */
    private List<TestSummary> quizzes;
    private Fragment fragment;
    private TestResultViewModel viewModel;

    public QuizAdapter(Fragment fragment, List<TestSummary > arrayList) {
        this.fragment = fragment;
        this.quizzes = arrayList;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(QuizViewHolder quizViewHolder, int i) {
        quizViewHolder.getBinding().setQuiz(quizzes.get(i));
        // Applying the binding immediately leaves the manual text and state changes below as the
        // final values.
        quizViewHolder.getBinding().executePendingBindings();

        ((TextView) quizViewHolder.getBinding().getRoot().findViewById(ViewIds.quizInfo)).setText(quizzes.get(i).getTotalQuestions()+" questions"+" | "+quizzes.get(i).getTestDuration()+" mins");
        // The lambda captures the bind-time position i, not the summary, so the click looks the
        // item up in quizzes when it runs.
        quizViewHolder.getBinding().titleText.setOnClickListener(view -> onQuizClick(QuizAdapter.this,i,view));

        Integer testStatus = quizzes.get(i).getTestStatus();

        // Statuses 2, 3 and 10 enable the title and hide the score. Statuses 5, 7 and 8 disable it
        // and show the summary's message. Any other value, including null, leaves these views
        // untouched here.
        if (testStatus != null && testStatus == 2 || testStatus!=null && testStatus == 3 || testStatus!=null && testStatus == 10) {
            quizViewHolder.getBinding().titleText.setText(quizzes.get(i).getButtonName());
            quizViewHolder.getBinding().titleText.setEnabled(true);
            quizViewHolder.getBinding().scoreText.setVisibility(View.GONE);
        }else if (testStatus != null && testStatus == 5 || testStatus!=null && testStatus == 7 || testStatus!=null && testStatus == 8) {
            quizViewHolder.getBinding().titleText.setText(quizzes.get(i).getButtonName());
            quizViewHolder.getBinding().titleText.setEnabled(false);
            quizViewHolder.getBinding().titleText.setClickable(false);
            quizViewHolder.getBinding().scoreText.setText(quizzes.get(i).getMessage());
            quizViewHolder.getBinding().scoreText.setVisibility(View.VISIBLE);
        }

    }

    private static final void onQuizClick(final QuizAdapter quizAdapter, int i, View view) {
        Context context = quizAdapter.fragment.getContext();
        // A fragment with no context ignores the tap.
        if (context != null) {
            if (ConnectivityReceiver.helper.isOnline(context)) {
                // the login check runs off the main thread
                Executors.newSingleThreadExecutor().execute(() -> checkAccessAndOpen(context, quizAdapter, i));
                return;
            }
            // Offline, the tap only shows the no-internet prompt and nothing loads.
            String string = context.getResources().getString(R.string.no_internet_prompt);
            new MessageAlert(context, string).show();
        }
    }

    /** Signed in: a stored user with a member id. */
    private static boolean isLoggedIn() {
        try {
            return AppController.appComponent.getDatabase().getUser().hasValidMid();
        } catch (database.DatabaseException e) {
            return false;
        }
    }

    private static final void checkAccessAndOpen(final Context context, final QuizAdapter quizAdapter, final int index) {
        // The context must be an Activity, because both paths cast it to post their work back to
        // the UI thread.
        if (isLoggedIn()) {
            Activity activity=(Activity)context;
            // LiveData.observe must be called on the main thread, which is why the work goes back
            // through runOnUiThread.
            activity.runOnUiThread(() -> openTestInstructions(quizAdapter, index));

        }else{
            Activity it =(Activity)context;
            // A signed-out user gets the login screen instead of the test.
            it.runOnUiThread(() -> launchLogin(it, context));
        }
    }

    private static final void openTestInstructions(QuizAdapter quizAdapter, int i) {
        quizAdapter.observeRedirect();
        // observeRedirect runs first, so viewModel is set and observed before loadTest publishes a
        // result.
        TestResultViewModel testResultViewModel = quizAdapter.viewModel;
        testResultViewModel.loadTest(String.valueOf(quizAdapter.quizzes.get(i).getPackageId()), String.valueOf(quizAdapter.quizzes.get(i).getTestId()));
    }

    private static final void launchLogin(Activity activity, Context context){
        // Started from the activity rather than the fragment, so request code 100 is delivered to
        // the activity's result handler.
        activity.startActivityForResult(new Intent(context, LoginActivity.class),100);
    }

    // creates the view model and its observer only once
    private void observeRedirect() {
        if (viewModel == null) {
            ViewModel provided = ViewModelProviders.of(fragment).get(TestResultViewModel.class);
            TestResultViewModel testResultViewModel = (TestResultViewModel) provided;
            this.viewModel = testResultViewModel;
            // The observer follows the fragment's lifecycle, so it stops receiving values once the
            // fragment is destroyed.
            testResultViewModel.getTestLiveData().observe(fragment, it -> handleRedirect(QuizAdapter.this, it));
        }
    }

    /**
     * The Triple holds the TestResult first and the package id string second. A null Triple,
     * result or test id ends without opening any screen.
     */
    private static final void handleRedirect(QuizAdapter quizAdapter, Triple resource2) {
        if (resource2 == null) {
            return;
        }
        TestResult testResult = (TestResult) resource2.getFirst();
        if (testResult != null) {
            boolean isInPast = DateUtils.isDateInPast(testResult.getLocalScheduled(), "yyyy-MM-dd");
            boolean isBlank = DateUtils.isBlankDate(testResult.getLocalScheduled());
            // The date checks run in order. A date not yet in the past shows the not-released
            // message, and the not-scheduled message appears only when isDateInPast reports true
            // for that date.
            if (!isInPast) {
                Toast.makeText(quizAdapter.fragment.getContext(), "Test not released yet.", 0).show();
                return;
            } else if (isBlank) {
                Toast.makeText(quizAdapter.fragment.getContext(), "Test not scheduled yet.", 0).show();
                return;
            } else {
                Number number = testResult.getTestId();
                if (number!=null) {
                    int intValue=number.intValue();

                    Integer testStatus = testResult.getTestStatus();

                    boolean canOpenInstructions = (testStatus != null && testStatus == 2) || (testStatus != null && testStatus == 3);
                    // Example: status 3 opens the instructions with the TestResult under
                    // "testStatus", status 10 opens the result screen, and status 5 starts
                    // nothing.
                    if (canOpenInstructions) {
                        quizAdapter.fragment.startActivity(new Intent(quizAdapter.fragment.getContext(), TestInstructionsActivity.class).putExtra("packageId", (String) resource2.getSecond()).putExtra("testStatus", testResult).putExtra("testId", String.valueOf(intValue)));
                    } else if (testStatus != null && testStatus == 10) {
                        quizAdapter.fragment.startActivity(new Intent(quizAdapter.fragment.getContext(), ResultActivity.class).putExtra("testId", String.valueOf(intValue)).putExtra("packageId", (String) resource2.getSecond()));
                    }
                }
            }
        }
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.home_item_quiz, viewGroup, false);
        QuizItemBinding quizItemBinding = (QuizItemBinding) inflate;
        return new QuizViewHolder(quizItemBinding);
    }

    public static final class QuizViewHolder extends BaseViewHolder {
        private QuizItemBinding binding;

        public QuizViewHolder(QuizItemBinding quizItemBinding) {
            super(quizItemBinding.getRoot());
            this.binding = quizItemBinding;
        }

        public final QuizItemBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

}
