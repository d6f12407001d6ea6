/*
 * Shows one page per TestSummary in a ViewPager and turns a tap on a page's title button into
 * navigation. instantiateItem binds a summary and sets the button and score text from its status.
 * onQuizClick checks connectivity, registers the fragment-scoped TestResultViewModel observer
 * once, then asks it to load the test. The result comes back through handleRedirect, which checks
 * the scheduled date and status before starting an activity. All of these share the fragment and
 * the quiz list, and updateQuizzes swaps the list.
 */
package app.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import app.model.TestSummary;
import app.databinding.QuizItemBinding;
import app.network.ConnectivityReceiver;
import app.util.DateUtils;
import app.viewmodel.TestResultViewModel;
import dialog.MessageAlert;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity;

import java.util.List;

import kotlin.Triple;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import app.model.TestResult;

public final class QuizPagerAdapter extends PagerAdapter {
    private Fragment fragment;
    private List<TestSummary> quizzes;

    private TestResultViewModel redirectViewModel;

    public QuizPagerAdapter(Fragment fragment, List<TestSummary> listQuizzes) {
        this.fragment = fragment;
        this.quizzes = listQuizzes;
    }

    /**
     * The null check registers the observer only once per adapter. Observing again on later clicks
     * would add another observer, so one load would call handleRedirect, and start an activity,
     * more than once.
     */
    private void observeRedirect() {
        if(redirectViewModel == null) {
            redirectViewModel = ViewModelProviders.of(fragment).get(TestResultViewModel.class);
            redirectViewModel.getTestLiveData().observe(fragment,this::handleRedirect);
        }
    }

    /**
     * The checks run in order. A scheduled date not in the past shows the not-released toast, and
     * a blank date then shows the not-scheduled toast. Only after both is the status used: 2 or 3
     * opens the instructions screen with the whole TestResult, and 10 opens the results screen.
     * Any other status, or a null test id, does nothing. The triple's second element goes on as
     * packageId, and the test id is sent as a string, so 42 becomes "42".
     */
    private void handleRedirect(Triple<TestResult, String, ApiResponse> resource) {
        if(resource != null) {
            TestResult testResult = resource.getFirst();
            if(testResult != null) {
                boolean isTestReleased = DateUtils.isDateInPast(testResult.getLocalScheduled(), "yyyy-MM-dd");

                boolean isTestDateNull = DateUtils.isBlankDate(testResult.getLocalScheduled());

                if (!isTestReleased) {
                    Toast.makeText(fragment.getContext(), "Test not released yet.", Toast.LENGTH_SHORT).show();
                } else {
                    if (isTestDateNull) {
                        Toast.makeText(fragment.getContext(), "Test not scheduled yet.", Toast.LENGTH_SHORT).show();
                    } else {
                        Integer testId = testResult.getTestId();

                        if (testId != null) {
                            int testID = testId;
                            Integer status = testResult.getTestStatus();

                            boolean testStatus_CANCELLED_OR_COMPLETED_OR_INCOMPLETE = (status == null) ? false : status == 2 || status == 3;

                            if (testStatus_CANCELLED_OR_COMPLETED_OR_INCOMPLETE) {
                                fragment.startActivity(new Intent(fragment.getContext(), TestInstructionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("packageId", resource.getSecond()).putExtra("testStatus", testResult).putExtra("testId", String.valueOf(testID)));
                            } else if (status != null && status == 10) {
                                fragment.startActivity(new Intent(fragment.getContext(), ResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("testId", String.valueOf(testID)).putExtra("packageId", resource.getSecond()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A detached fragment has a null context, and then the tap is ignored. When online,
     * observeRedirect must run first so redirectViewModel is set and observed before loadTest
     * delivers its result.
     */
    private void onQuizClick(int position, View view) {
        Context ctx = fragment.getContext();
        if(ctx != null) {
            if (ConnectivityReceiver.helper.isOnline(ctx)) {
                observeRedirect();
                redirectViewModel.loadTest(String.valueOf(quizzes.get(position).getPackageId()),String.valueOf(quizzes.get(position).getTestId()));
            } else {
                String msg = ctx.getResources().getString(R.string.no_internet_prompt);
                new MessageAlert(ctx, msg).show();
            }
        }
    }

    /**
     * The list reference is replaced, not copied, and notifyDataSetChanged then drops and rebuilds
     * every page.
     */
    public final void updateQuizzes(List<TestSummary> list) {
        this.quizzes = list;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return quizzes.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after a list swap so their data and click positions match the new list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    @SuppressLint("SetTextI18n")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        QuizItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), R.layout.home_item_quiz, null, false);
        binding.setQuiz(quizzes.get(position));

        TextView subTitle = binding.getRoot().findViewById(ViewIds.quizDetails);

        subTitle.setText(quizzes.get(position).getTotalQuestions() + " questions | " + quizzes.get(position).getTestDuration() + " mins");

        binding.executePendingBindings();
        container.addView(binding.getRoot());
        // The listener captures this page's position, which stays valid because pages are rebuilt
        // whenever the list changes.
        binding.titleText.setOnClickListener(view -> onQuizClick(position, view));

        Integer status = quizzes.get(position).getTestStatus();

        // Status 2, 3 or 10 shows the button text enabled and hides the score. Status 5, 7 or 8
        // shows the button disabled and unclickable, so taps never reach onQuizClick, and puts the
        // summary's message in the score text. Any other status, including null, leaves the layout
        // defaults.
        boolean start_continue_Attempt_rule = (status == null) ? false : status == 2 || status == 3;
        start_continue_Attempt_rule = start_continue_Attempt_rule || (status != null && status==10);

        boolean reappearInfoTest = (status == null) ? false : status == 5 || status == 7;
        reappearInfoTest = reappearInfoTest || (status != null && status==8);

        if(start_continue_Attempt_rule){
            binding.titleText.setText(quizzes.get(position).getButtonName());
            binding.titleText.setEnabled(true);
            binding.scoreText.setVisibility(View.GONE);
        }else if(reappearInfoTest){
            binding.titleText.setText(quizzes.get(position).getButtonName());
            binding.titleText.setEnabled(false);
            binding.titleText.setClickable(false);
            binding.scoreText.setVisibility(View.VISIBLE);
            binding.scoreText.setText(quizzes.get(position).getMessage());
        }

        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object any) {
        // Each page is keyed by its own root view, so a view matches only the object it was
        // returned as.
        return view.equals(any);
    }

}
