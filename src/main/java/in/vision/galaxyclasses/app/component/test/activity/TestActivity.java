/*
 * Runs the whole test on the main thread. onCreate wires the view models and asks for the test.
 * onTestLoaded sorts the questions into sections and seeds local answer rows off the main thread.
 * The fetch of those rows leads to showQuestions, which starts the timer and the periodic sync.
 * The pager, the section spinner and the nav drawer all move between questions. A sectional timer
 * locks them to currentSection. Syncing always runs startSync, then a local SYNC_API_STARTED step,
 * then loadSecondary, then onAnswersSynced. exitTest ends a test either by submitting it or by
 * syncing and then pausing.
 */
package in.vision.galaxyclasses.app.component.test.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import app.base.BaseActivity;
import app.db.dao.TestAnswerDao;
import app.db.entity.TestAnswers;
import app.dialog.SubmitSectionDialog;
import app.dialog.SubmitTestDialog;
import app.dialog.TimeUpDialog;
import app.model.ExamSection;
import app.model.MockTest;
import app.model.TestQuestion;
import app.model.TestSession;
import app.test.async.TestDbAsyncTask;
import app.test.model.DbOperation;
import app.util.DateUtils;
import app.viewmodel2.DevicePackageViewModel;
import app.viewmodel2.TestActionViewModel;
import app.viewmodel2.TestViewModel;
import database.DatabaseException;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.view.TestSectionSpinner;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Pair;
import kotlin.Triple;
import logging.Logger;
import testnav.QuestionPagerAdapter;
import testnav.TestNavSectionAdapter;

/**
 * Takes a test: TestInstructionsActivity starts it with the "packageId" and "testObject" extras
 * (and "resumeState", the server's TestSession, when a paused test resumes). The questions come
 * from getTestDetails; every answer, review mark and second spent is written to the local
 * test_answer_details table through TestDbAsyncTask and sent to the server every 30 seconds, when
 * a section is submitted and when the whole test is submitted. The timer counts the time the
 * server says is left; at zero the time-up dialog submits the test.
 */
public final class TestActivity extends BaseActivity {
    /**
     * Used both as the delay before the first sync after questions appear and as the gap between
     * later syncs.
     */
    private static final long SYNC_INTERVAL_MILLIS = 30_000L;

    /**
     * Filled by findViewCached in first-lookup order. Ids whose lookup returns null are never
     * stored, so they are looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Stays empty when the intent has no packageId. It is sent with every server call.
     */
    private String packageId = "";
    /**
     * Starts as the intent's object, then is replaced in onTestLoaded by the loaded one.
     */
    private MockTest test;
    /**
     * Null for a fresh start. When set, it supplies the time left and the number of sections
     * already submitted.
     */
    private TestSession resumeState;
    private TestNavSectionAdapter testNavSectionAdapter;
    private QuestionPagerAdapter questionPagerAdapter;
    private TestViewModel testViewModel;
    private TestActionViewModel testActionViewModel;
    private DevicePackageViewModel pauseViewModel;

    /**
     * Runs tick and periodicSync and carries work back from the background seeding thread.
     * onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ids of questions shown at least once in this activity. It is not stored, so it starts empty
     * again after a resume.
     */
    private final Set<Integer> visited = new HashSet<>();
    private long secondsLeft;
    /**
     * Seconds on the current question not yet written. saveTimeOnQuestion adds them to the
     * question and resets this to 0.
     */
    private int secondsOnQuestion;
    /**
     * One-based, matching TestQuestion.getSectionNo and the section list's index plus one.
     */
    private int currentSection = 1;
    private boolean timerRunning;
    /**
     * Blocks overlapping syncs. It is set in startSync and cleared only when the server's answer
     * reaches onAnswersSynced.
     */
    private boolean syncing;
    /**
     * Makes onAnswersSynced call the pause API once its sync completes.
     */
    private boolean pausing;
    /**
     * Guards exitTest against running twice and stops periodicSync from reposting.
     */
    private boolean exiting;
    private boolean showResultAfterSubmit;

    /**
     * Fires once a second. It reposts itself only while timerRunning and while time remains. For
     * example, with secondsLeft 1 the tick takes it to 0 and calls onTimeUp without reposting.
     * Clearing timerRunning ends the chain at the next tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) return;
            secondsLeft--;
            secondsOnQuestion++;
            showTimeLeft();
            if (secondsLeft <= 0) {
                onTimeUp();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reposts itself even when startSync skips because a sync is still pending. Only exiting ends
     * the chain.
     */
    private final Runnable periodicSync = new Runnable() {
        @Override
        public void run() {
            if (!exiting) {
                startSync();
                handler.postDelayed(this, SYNC_INTERVAL_MILLIS);
            }
        }
    };

    /**
     * Finishes at once when there is no testObject extra. Otherwise the progress bar shows until
     * showQuestions hides it, and startTest's result arrives in onTestLoaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String packageExtra = getIntent().getStringExtra("packageId");
        if (packageExtra != null) packageId = packageExtra;
        MockTest initial = getIntent().getParcelableExtra("testObject");
        resumeState = getIntent().getParcelableExtra("resumeState");
        if (initial == null) {
            finish();
            return;
        }
        test = initial;
        setSupportActionBar(findViewCached(ViewIds.toolbar));

        testViewModel = ViewModelProviders.of(this).get(TestViewModel.class);
        testActionViewModel = ViewModelProviders.of(this).get(TestActionViewModel.class);
        pauseViewModel = ViewModelProviders.of(this).get(DevicePackageViewModel.class);
        // Each view model result goes to one handler: test details, answer sync, section submit,
        // test submit and pause.
        testViewModel.getTestResult().observe(this, this::onTestLoaded);
        testActionViewModel.getSecondaryResult().observe(this, this::onAnswersSynced);
        testActionViewModel.getIndexedResult().observe(this, this::onSectionSubmitted);
        testActionViewModel.getPrimaryResult().observe(this, this::onTestSubmitted);
        pauseViewModel.getDevicePackageResult().observe(this, this::onPaused);

        findViewCached(R.id.test_previous).setOnClickListener(v -> movePage(-1));
        findViewCached(R.id.test_next).setOnClickListener(v -> movePage(1));
        findViewCached(R.id.test_questions).setOnClickListener(v -> ((DrawerLayout) findViewCached(R.id.test_drawer)).openDrawer(GravityCompat.END));
        findViewCached(ViewIds.submitButton).setOnClickListener(v -> askToSubmit());
        findViewCached(R.id.test_pause).setOnClickListener(v -> askToPause());
        findViewCached(R.id.test_language).setOnClickListener(v -> questionPagerAdapter.toggleShowSolutions());
        findViewCached(R.id.test_nav_layout_toggle).setOnClickListener(v -> toggleNavLayout((Button) v));

        findViewCached(ViewIds.progressBar).setVisibility(View.VISIBLE);
        testViewModel.startTest(initial, packageId, String.valueOf(initial.getTestId()));
    }

    public MockTest getTest() {
        return test;
    }

    public TestNavSectionAdapter getTestNavSectionAdapter() {
        return testNavSectionAdapter;
    }

    /** Looks a view up once and keeps it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(int id) {
        // Returns null for an id that is not in the layout. The unchecked cast fails only where
        // the caller assigns to the wrong view type.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) viewCache.put(id, view);
        }
        return (T) view;
    }

    /** Runs one local-database operation; its result comes back in onDbOperationResult. */
    public void runDbOperation(DbOperation operation, String... params) {
        // Each call builds a new task, and every parameter is passed as a string.
        new TestDbAsyncTask(this, "", operation).execute(params);
    }

    private void onTestLoaded(Pair<MockTest, ApiResponse> result) {
        // A null value is skipped. A failed or empty load shows the server's message and closes
        // the test.
        if (result == null) return;
        if (!result.getSecond().isStatus() || result.getFirst() == null) {
            Toast.makeText(this, result.getSecond().getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        MockTest loaded = result.getFirst();
        // Keeps the section and id the activity was started with, because the loaded object
        // replaces test.
        loaded.setCurrentSection(test.getCurrentSection());
        loaded.setTestId(test.getTestId());
        test = loaded;
        if (test.getCurrentSection() != null) {
            ((Toolbar) findViewCached(ViewIds.toolbar)).setTitle(test.getCurrentSection().getLocalTestName());
        }
        // Each section holds its questions; its time-spent slot counts them (MockTest's counters read it).
        for (ExamSection section : test.getSections()) {
            // Each section's list is rebuilt here before the questions are bucketed below.
            section.setQuestions(new ArrayList<>());
        }
        for (TestQuestion question : test.getQuestionsData()) {
            // Section numbers are one-based, so section 3 fills index 2. A section number of 0 or
            // less falls into the first section.
            test.getSections().get(Math.max(question.getSectionNo(), 1) - 1).getQuestions().add(question);
        }
        // A fresh test converts minutes to seconds, so a 90-minute test starts at 5400. A resumed
        // test uses the server's remaining seconds.
        secondsLeft = resumeState != null ? resumeState.getTotalTimeLeft() : test.getTotalDuration() * 60L;
        if (resumeState != null && test.isSectionalTimer()) {
            // Opens the section after the last one submitted, capped at the last section. With 3
            // sections, 2 submitted gives section 3, and 3 submitted also gives 3.
            currentSection = Math.min(resumeState.getSectionsSubmitted() + 1, test.getSections().size());
        }
        String testId = String.valueOf(test.getTestId());
        // The list is copied on the main thread before the background work reads it.
        List<TestQuestion> questions = new ArrayList<>(test.getQuestionsData());
        // Rows the device already holds (answers given before a pause) are kept; the others start
        // from what the server saved.
        Executors.newSingleThreadExecutor().execute(() -> {
            // On a DatabaseException this returns without posting the fetch below, so the
            // questions are not shown.
            long memberId;
            try {
                memberId = AppController.database.getUser().getMid();
            } catch (DatabaseException e) {
                e.printStackTrace();
                return;
            }
            TestAnswerDao dao = AppController.database.getTestAnswerDao();
            Set<Integer> held = new HashSet<>();
            // Matching is by question id, so a question already held by the device is not inserted
            // again.
            for (TestAnswers row : dao.fetchAllRowsForTestId(testId, memberId)) held.add(row.getQuestionId());
            for (TestQuestion q : questions) {
                if (!held.contains(q.getQuestionId())) {
                    dao.insert(new TestAnswers(memberId, test.getTestId(), q.getQuestionId(), q.getSectionNo(), q.getUserAnswer(), q.getTimeTaken(), q.isMarkedForReview() ? 1 : 0, 0, 0));
                }
            }
            // Goes back to the main thread before starting the database task.
            handler.post(() -> runDbOperation(DbOperation.FETCH_ALL_FOR_TEST_ID, testId));
        });
    }

    public void onDbOperationResult(Triple<? extends DbOperation, Boolean, ?> result) {
        Logger.d("TestActivity", "DB operation done: " + result.getFirst());
        // Only the fetch and the sync start carry follow-up work. Every other operation is just
        // logged.
        switch ((DbOperation) result.getFirst()) {
            case FETCH_ALL_FOR_TEST_ID:
                // Local rows override what the server sent: the answer, the review flag (1 means
                // marked) and the time spent are copied onto matching questions.
                for (Object row : (List<?>) result.getThird()) {
                    TestAnswers answers = (TestAnswers) row;
                    TestQuestion question = test.findQuestionById(String.valueOf(answers.getQuestionId()));
                    if (question != null) {
                        question.setUserAnswer(answers.getAttemptedAnswer());
                        question.setMarkedForReview(answers.isMarkedForReview() == 1);
                        question.setTimeTaken(answers.getTimeSpent());
                    }
                }
                showQuestions();
                break;
            case SYNC_API_STARTED:
                // The local rows are ready for sync, so the server call starts now. Its answer
                // arrives in onAnswersSynced.
                testActionViewModel.loadSecondary(packageId, String.valueOf(test.getTestId()));
                break;
            default:
                break;
        }
    }

    private void showQuestions() {
        findViewCached(ViewIds.progressBar).setVisibility(View.GONE);
        // The pause button appears only when the test allows pausing, and the language toggle only
        // when there is more than one language.
        findViewCached(R.id.test_pause).setVisibility(test.isPause() ? View.VISIBLE : View.GONE);
        findViewCached(R.id.test_language).setVisibility(test.getTotalLanguages() > 1 ? View.VISIBLE : View.GONE);
        questionPagerAdapter = new QuestionPagerAdapter(test.getQuestionsData(), test.getTotalOptions(), true, getSupportFragmentManager());
        ViewPager pager = findViewCached(R.id.test_question_pager);
        pager.setAdapter(questionPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onQuestionShown(position);
            }
        });

        RecyclerView nav = findViewCached(ViewIds.TEST_NAV_SECTION_LIST);
        nav.setLayoutManager(new LinearLayoutManager(this));
        // The last argument is true only when the test has no sectional timer.
        testNavSectionAdapter = new TestNavSectionAdapter(this, test.getSections(), currentSection, !test.isSectionalTimer());
        nav.setAdapter(testNavSectionAdapter);

        TestSectionSpinner spinner = findViewCached(R.id.test_section_spinner);
        List<String> names = new ArrayList<>();
        for (ExamSection section : test.getSections()) names.add(section.getSectionName());
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setVisibility(names.size() > 1 ? View.VISIBLE : View.GONE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While the spinner's listener is switched off, the next selection callback is
                // swallowed and the listener is switched back on. Selections made in code
                // therefore do not jump the pager.
                if (!spinner.getActivateListener()) {
                    spinner.enableListener();
                    return;
                }
                // Spinner positions are zero-based, while sections are one-based.
                onSectionChosen(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called directly, so the starting question is recorded even when the pager reports no
        // page change (for example, when it is already on item 0). A second call would find no
        // seconds to save.
        int first = firstQuestionIndexOf(currentSection);
        pager.setCurrentItem(first, false);
        onQuestionShown(first);
        timerRunning = true;
        showTimeLeft();
        // Both the first tick and the first sync are delayed, and nothing runs before questions
        // are shown.
        handler.postDelayed(tick, 1000);
        handler.postDelayed(periodicSync, SYNC_INTERVAL_MILLIS);
    }

    private void onQuestionShown(int position) {
        ViewPager pager = findViewCached(R.id.test_question_pager);
        // Must run before the tag changes, because the tag still names the question being left.
        saveTimeOnQuestion();
        pager.setTag(position);
        TestQuestion question = questionPagerAdapter.getQuestion(position);
        visited.add(question.getQuestionId());
        int section = question.getSectionNo();
        TestSectionSpinner spinner = findViewCached(R.id.test_section_spinner);
        // Keeps the spinner in step with the pager without firing its listener.
        if (spinner.getSelectedItemPosition() != section - 1) {
            spinner.setSelectionWithoutInvokingListener(section - 1);
        }
        // Without a sectional timer, the current section follows the question shown. With one, it
        // changes only through submitSectionAndAdvance.
        if (section != currentSection && !test.isSectionalTimer()) {
            currentSection = section;
            testNavSectionAdapter.setSelectedSection(section);
        }
        // With a sectional timer, the first question of section 2 gets a disabled Previous button
        // because the question before it belongs to section 1.
        findViewCached(R.id.test_previous).setEnabled(position > 0 && canShow(position - 1));
        findViewCached(R.id.test_next).setEnabled(position < questionPagerAdapter.getCount() - 1 && canShow(position + 1));
    }

    /** With a sectional timer only the current section's questions can be shown. */
    private boolean canShow(int position) {
        return !test.isSectionalTimer() || questionPagerAdapter.getQuestion(position).getSectionNo() == currentSection;
    }

    /** Writes the seconds spent on the question shown until now. */
    private void saveTimeOnQuestion() {
        ViewPager pager = findViewCached(R.id.test_question_pager);
        Object shown = pager.getTag();
        // The tag is null until the first question is shown, and zero seconds needs no write.
        if (shown == null || secondsOnQuestion == 0) return;
        TestQuestion question = questionPagerAdapter.getQuestion((Integer) shown);
        question.setTimeTaken(question.getTimeTaken() + secondsOnQuestion);
        // Writes only the new seconds, not the running total, for this question and test.
        runDbOperation(DbOperation.UPDATE_QUESTION_TIME, String.valueOf(question.getQuestionId()), String.valueOf(test.getTestId()), String.valueOf(secondsOnQuestion));
        secondsOnQuestion = 0;
    }

    private void movePage(int by) {
        ViewPager pager = findViewCached(R.id.test_question_pager);
        int target = pager.getCurrentItem() + by;
        // An out-of-range move or a move into a locked section is ignored.
        if (target >= 0 && target < questionPagerAdapter.getCount() && canShow(target)) {
            pager.setCurrentItem(target);
        }
    }

    /** Shows the question with this number on paper (from the question grid and list). */
    public void navigateToQuestion(int questionNoOnPaper) {
        List<TestQuestion> questions = test.getQuestionsData();
        for (int i = 0; i < questions.size(); i++) {
            // Takes the first matching question that may be shown. The drawer closes even when
            // none matches.
            if (questions.get(i).getQuestionNoOnPaper() == questionNoOnPaper && canShow(i)) {
                ((ViewPager) findViewCached(R.id.test_question_pager)).setCurrentItem(i);
                break;
            }
        }
        ((DrawerLayout) findViewCached(R.id.test_drawer)).closeDrawer(GravityCompat.END);
    }

    private void onSectionChosen(int section) {
        // A locked section puts the spinner back on the current section and shows a toast.
        if (test.isSectionalTimer() && section != currentSection) {
            ((TestSectionSpinner) findViewCached(R.id.test_section_spinner)).setSelectionWithoutInvokingListener(currentSection - 1);
            Toast.makeText(this, R.string.test_section_locked, Toast.LENGTH_SHORT).show();
            return;
        }
        ((ViewPager) findViewCached(R.id.test_question_pager)).setCurrentItem(firstQuestionIndexOf(section));
    }

    private int firstQuestionIndexOf(int section) {
        List<TestQuestion> questions = test.getQuestionsData();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getSectionNo() == section) return i;
        }
        // Falls back to the first question when the section has no questions.
        return 0;
    }

    private void toggleNavLayout(Button toggle) {
        // The button's label carries the state: while it reads the list-view text, a press
        // switches to the list and relabels the button for grid view.
        boolean toList = toggle.getText().toString().equals(getString(R.string.test_list_view));
        testNavSectionAdapter.setListLayout(toList);
        toggle.setText(toList ? R.string.test_grid_view : R.string.test_list_view);
    }

    private void showTimeLeft() {
        ((TextView) findViewCached(R.id.test_timer)).setText(DateUtils.formatDuration(Math.max(secondsLeft, 0), false, true));
    }

    private int unvisitedIn(List<TestQuestion> questions) {
        int count = 0;
        for (TestQuestion question : questions) {
            if (!visited.contains(question.getQuestionId())) count++;
        }
        return count;
    }

    private void askToSubmit() {
        // Three cases. A multi-section sectional test asks about the current section only. A test
        // that forbids submitting ahead shows the not-allowed section dialog over all questions.
        // Any other test gets the full submit dialog.
        if (test.isSectionalTimer() && test.getSections().size() > 1) {
            ExamSection section = test.getSections().get(currentSection - 1);
            boolean last = currentSection == test.getSections().size();
            new SubmitSectionDialog(this, test.countAnsweredInSection(section), test.countEmptyInSection(currentSection),
                    test.countMarkedInSection(currentSection), unvisitedIn(section.getQuestions()), section.getSectionName(), last,
                    test.isSubmitSectionAdvance() ? R.string.test_submit_section_message : R.string.test_submit_not_allowed,
                    !test.isSubmitSectionAdvance()).show();
        } else if (!test.isSubmitSectionAdvance()) {
            new SubmitSectionDialog(this, test.countAnsweredQuestions(), test.countEmptyQuestions(), test.countMarkedQuestions(),
                    unvisitedIn(test.getQuestionsData()), "", true, R.string.test_submit_not_allowed, true).show();
        } else {
            new SubmitTestDialog(this, test.countAnsweredQuestions(), test.countEmptyQuestions(), test.countMarkedQuestions(),
                    unvisitedIn(test.getQuestionsData())).show();
        }
    }

    /**
     * Submits the current section and opens the next one; after the last section (or with
     * showResult) the whole test is submitted and its result shown.
     */
    public void submitSectionAndAdvance(boolean fromTimer, boolean showResult) {
        // With 3 sections, a submit from section 2 sends section 2 and opens 3. A submit from
        // section 3 submits the whole test.
        if (showResult || currentSection >= test.getSections().size()) {
            exitTest(true, true);
            return;
        }
        // Saves before the jump, so the time lands on the question in the section being closed.
        saveTimeOnQuestion();
        test.getSections().get(currentSection - 1).setCompleted(true);
        // Sends the section number before the increment below. The move does not wait for the
        // server's reply.
        testActionViewModel.loadIndexed(packageId, String.valueOf(test.getTestId()), currentSection);
        currentSection++;
        testNavSectionAdapter.setSelectedSection(currentSection);
        ((ViewPager) findViewCached(R.id.test_question_pager)).setCurrentItem(firstQuestionIndexOf(currentSection), !fromTimer);
    }

    private void onSectionSubmitted(ApiResponse response) {
        // Only a failure is reported, and the section has already advanced by then.
        if (response != null && !response.isStatus()) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onTimeUp() {
        timerRunning = false;
        saveTimeOnQuestion();
        // The section name is given only when the test has more than one section. The counts cover
        // the whole test.
        String sectionName = test.getSections().size() > 1 ? test.getSections().get(currentSection - 1).getSectionName() : "";
        new TimeUpDialog(this, sectionName, test.countAnsweredQuestions(), test.countEmptyQuestions(), test.countMarkedQuestions(),
                unvisitedIn(test.getQuestionsData())).show();
    }

    private void askToPause() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.test_pause_message)
                .setPositiveButton(R.string.test_pause, (dialog, which) -> exitTest(false, false))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Leaves the test. With submit the whole test is submitted (then the result opens when
     * showResult); without it the answers are synced and the test paused, to be resumed from its
     * instructions.
     */
    public void exitTest(boolean submit, boolean showResult) {
        // Stops both repeating tasks and saves the current question's time before either path
        // starts.
        if (exiting) return;
        exiting = true;
        timerRunning = false;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(periodicSync);
        saveTimeOnQuestion();
        findViewCached(ViewIds.progressBar).setVisibility(View.VISIBLE);
        if (submit) {
            showResultAfterSubmit = showResult;
            // The server's answer arrives in onTestSubmitted.
            testActionViewModel.loadPrimary(packageId, String.valueOf(test.getTestId()));
        } else {
            pausing = true;
            // If a sync is already pending, startSync returns. That pending sync's reply still
            // sees pausing and pauses the test.
            startSync();
        }
    }

    private void startSync() {
        if (syncing) return;
        syncing = true;
        // The local step runs first. The server call starts only when it reports back in
        // onDbOperationResult.
        runDbOperation(DbOperation.SYNC_API_STARTED, String.valueOf(test.getTestId()));
    }

    private void onAnswersSynced(ApiResponse response) {
        if (response == null) return;
        // Cleared for any non-null reply, so the next periodic sync can run.
        syncing = false;
        String testId = String.valueOf(test.getTestId());
        if (response.isStatus()) {
            // On success, both local change flags are flipped. On failure, the rows are told the
            // sync stopped.
            runDbOperation(DbOperation.CHANGE_SYNC_HAS_CHANGED_TO_NOT_CHANGED, testId);
            runDbOperation(DbOperation.CHANGE_SYNC_HAS_CHANGED_WHEN_SYNCING_TO_HAS_CHANGED, testId);
        } else {
            runDbOperation(DbOperation.SYNC_API_STOPPED, testId);
        }
        if (pausing) {
            // The pause request goes out whether or not the sync succeeded.
            pauseViewModel.loadDevicePackage(packageId, testId, "", true);
        }
    }

    private void onPaused(Pair<Object, ApiResponse> result) {
        if (result == null) return;
        // Either outcome ends the activity. Only the message differs.
        Toast.makeText(this, result.getSecond().isStatus() ? getString(R.string.test_paused) : result.getSecond().getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onTestSubmitted(ApiResponse response) {
        if (response == null) return;
        findViewCached(ViewIds.progressBar).setVisibility(View.GONE);
        if (!response.isStatus()) {
            // The answers stay on the device; the user can submit again.
            exiting = false;
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Local rows for this test are deleted only after the server accepts the submission.
        runDbOperation(DbOperation.DELETE_FOR_TEST_ID, String.valueOf(test.getTestId()));
        if (showResultAfterSubmit) {
            startActivity(new Intent(this, ResultActivity.class)
                    .putExtra("testId", String.valueOf(test.getTestId()))
                    .putExtra("packageId", packageId));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewCached(R.id.test_drawer);
        // Back closes the drawer first. Otherwise it offers to pause, or it explains that pausing
        // is not allowed, so it never leaves the test directly.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (test.isPause()) {
            askToPause();
        } else {
            Toast.makeText(this, R.string.test_pause_not_allowed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks, syncs and posted work, so none of them run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
