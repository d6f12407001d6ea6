/*
 * Shows the instructions screen for one mock test and routes the user to start it, resume it, or
 * see its result. onCreate reads the intent extras, disables the start button, and wires five
 * lifecycle-bound ViewModel observers. For a deep link it first fetches the package's test list to
 * find this test's status entry and then loads the test detail; otherwise it loads the detail at
 * once and takes the status from the "testStatus" extra. bindTestDetails keeps the loaded MockTest
 * in testObject, which every later handler reads, fills the screen and enables the button. A click
 * checks login on a background executor, then asks the device-test or device-package ViewModel,
 * whose observers open TestActivity or show ResumeSubmitDialog.
 */
package in.vision.galaxyclasses.app.component.test.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;
import in.vision.galaxyclasses.app.component.test.view.CustomFontSizeWebview;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.text.StringsKt;

import app.dialog.ResumeSubmitDialog;

import app.viewmodel2.DevicePackageViewModel;
import app.viewmodel2.DeviceTestViewModel;
import app.viewmodel2.PackageListViewModel;
import app.viewmodel2.TestActionViewModel;
import app.viewmodel2.TestDetailViewModel;

import app.model.MockTest;
import app.model.TestResult;
import app.model.TestSession;

import app.db.entity.User;

import database.DatabaseException;

import logging.Logger;

import app.base.BaseActivity;

public final class TestInstructionsActivity extends BaseActivity {
    /**
     * Each of these comes from an intent extra and is replaced by "" when absent; category is
     * parsed as an int only on the deep-link path.
     */
    private String testId, packageId, category;
    private TestDetailViewModel testInstructionViewModel;
    private TestActionViewModel testAnswersDataSendViewModel;
    private DeviceTestViewModel testHasStartedViewModel;
    private DevicePackageViewModel testPauseResumeViewModel;
    private PackageListViewModel packageTestListViewModel;
    /**
     * The entry from the package test list whose id matches testId; it becomes the current section
     * only when isDeepLink is true.
     */
    private TestResult testStatusData;
    private boolean isDeepLink;

    /**
     * Stays null until bindTestDetails receives a successful response, which is why each handler
     * checks it before use.
     */
    private MockTest testObject; // The central object held in memory

    /**
     * Maps a view id to the view found for it, filled lazily by getViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private void setupButtonListener() {
        getViewById(ViewIds.startButton).setOnClickListener(v -> onButtonClick(this,v));
    }

    /**
     * paused_at is read only for the debug log. The progress bar is shown here, and the login
     * check is handed to a new single-thread executor so the database read runs off the calling
     * thread; each click creates its own executor.
     */
    private static void onButtonClick(TestInstructionsActivity this$0,final View v1) {
        String paused_at=null;
        if(this$0.testObject!=null && this$0.testObject.getCurrentSection()!=null)
            paused_at=this$0.testObject.getCurrentSection().getPausedAt();
        Logger.debug("Paused at time", String.format(" is %s",paused_at));
        ((ProgressBar) this$0.getViewById(ViewIds.progressBar)).setVisibility(View.VISIBLE);
        Executors.newSingleThreadExecutor().execute(() -> checkLoginAndStart(this$0));
    }

    /**
     * A stored user without a valid mid is sent to LoginActivity with request code 100, which
     * onActivityResult handles. A DatabaseException leaves user null, so a failed read takes the
     * same branch as having no stored user.
     */
    private static void checkLoginAndStart(TestInstructionsActivity this$0) {
        User user = null;
        try {
            user = AppController.appComponent.getDatabase().getUser();
        } catch (DatabaseException e) {
            e.printStackTrace();
        }

        if (user != null && !user.hasValidMid()) {
            Intent loginIntent = new Intent(this$0, LoginActivity.class);
            this$0.startActivityForResult(loginIntent, 100);
        } else {
            // Null when no test or section is loaded yet, and the method then returns without
            // contacting either ViewModel.
            Integer status = (this$0.testObject != null && this$0.testObject.getCurrentSection() != null) ? this$0.testObject.getCurrentSection().getStatus() : null;
            if (status == null) {
                return;
            }
            // bindTestDetails labels status 0 "Start" and 1 "Resume"; status 2 already opened
            // ResultActivity there, so nothing is sent here, and any other value does nothing.
            switch (status) {
                case 0:
                    // The device is identified by Settings.Secure.ANDROID_ID, and the numeric test
                    // id is sent as text, for example 42 becomes "42".
                    this$0.testHasStartedViewModel.loadDevice(this$0.packageId,
                            String.valueOf(this$0.testObject != null ? Integer.valueOf(this$0.testObject.getTestId()) : null),
                            Settings.Secure.getString(this$0.getContentResolver(), Settings.Secure.ANDROID_ID));
                    break;
                case 1:
                    this$0.testPauseResumeViewModel.loadDevicePackage(this$0.packageId,
                            String.valueOf(this$0.testObject != null ? Integer.valueOf(this$0.testObject.getTestId()) : null),
                            Settings.Secure.getString(this$0.getContentResolver(), Settings.Secure.ANDROID_ID), false);
                    break;
                case 2:
                    Logger.debug("This", "case should not arise");
                    break;
            }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so results arrive only while it is active.
     * The chain is list result to detail load, detail to screen binding, device result to
     * TestActivity, and pause/resume result to TestActivity or the primary call whose result opens
     * the dialog.
     */
    @SuppressLint("SetTextI18n")
    private void observeViewModels() {
        packageTestListViewModel.getListResult().observe(this, result -> onTestListLoaded(this, result));
        testInstructionViewModel.getTestDetailResult().observe(this, result -> bindTestDetails(this, result));
        testHasStartedViewModel.getDeviceResult().observe(this, result -> navigateToTestWhenStarted(this, result));
        testPauseResumeViewModel.getDevicePackageResult().observe(this, result -> handlePauseResume(this, result));
        testAnswersDataSendViewModel.getPrimaryResult().observe(this, result -> showStartTestDialog(this, result));
    }

    /**
     * Any non-null result opens TestActivity; the result's contents are not read. packageId is
     * read from the intent again rather than from the field, so a missing extra shows the
     * snackbar. The activity finishes in both cases.
     */
    private static void navigateToTestWhenStarted(TestInstructionsActivity this$0, Pair<?, ?> result) {
        if (result == null) return;

        Intent testActivity = new Intent(this$0, TestActivity.class);
        String packageId = this$0.getIntent().getStringExtra("packageId");

        boolean packageIntentSuccess = false; // Initialize as false

        if (packageId != null && this$0.testObject != null) {
            testActivity.putExtra("packageId", packageId)
                        .putExtra("testObject", this$0.testObject);
            this$0.startActivity(testActivity);
            packageIntentSuccess = true; // Set the flag on success
        }

        // If the package intent failed for any reason, show the snackbar
        if (!packageIntentSuccess) {
            this$0.showSnackbar(this$0.getString(R.string.something_went_wrong));
        }

        this$0.finish();
    }

    /**
     * The flag records whether any branch acted, so the fallback toast at the end appears only for
     * a null result or a null session.
     */
    private static void handlePauseResume(TestInstructionsActivity this$0, Pair<?, ?> result) {
        boolean[] handled = {false};

        if (result != null && result.getFirst() != null) {
            TestSession session = (TestSession) result.getFirst();
            // Time left above zero resumes the test, passing the session as "resumeState". Zero or
            // less starts the primary action instead, and its response is handled by
            // showStartTestDialog.
            if (session.getTotalTimeLeft() > 0) {
                String packageId = this$0.getIntent().getStringExtra("packageId");

                if (packageId != null && this$0.testObject != null) {
                    Intent testActivity = new Intent(this$0, TestActivity.class);
                    testActivity.putExtra("packageId", packageId)
                                .putExtra("testObject", this$0.testObject)
                                .putExtra("resumeState", session);
                    this$0.startActivity(testActivity);
                    handled[0] = true;
                }

                if (!handled[0]) {
                    this$0.showSnackbar(this$0.getString(R.string.something_went_wrong));
                }

                this$0.finish();
                // Marks this path as handled so the fallback block below does not also show a
                // toast after finish.
                handled[0] = true;
            } else {
                ((ProgressBar) this$0.getViewById(ViewIds.progressBar)).setVisibility(View.VISIBLE);
                this$0.testAnswersDataSendViewModel.loadPrimary(this$0.packageId, this$0.testId);
                handled[0] = true;
            }
        }

        if (!handled[0]) {
            ((ProgressBar) this$0.getViewById(ViewIds.progressBar)).setVisibility(View.GONE);
            Toast.makeText(this$0, "Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress bar is hidden whatever the response. The dialog is built only for a successful
     * status, and requireNonNull throws if the current section has no appearedOn value.
     */
    private static void showStartTestDialog(TestInstructionsActivity this$0, final ApiResponse response) {
        ((ProgressBar) this$0.getViewById(ViewIds.progressBar)).setVisibility(View.GONE);
        if (response != null && response.isStatus()) {
            new ResumeSubmitDialog(this$0, Objects.requireNonNull(this$0.testObject.getCurrentSection().getAppearedOn()), this$0.testId, this$0.packageId).show();
        }
    }

    /**
     * Runs on the deep-link path, at start and again after login. Every entry is scanned and the
     * last match wins. Ids are compared as text, so an entry with test id 42 matches testId "42".
     * The detail load follows even when nothing matches, so testStatusData keeps its earlier
     * value, which may be null.
     */
    private static void onTestListLoaded(TestInstructionsActivity this$0, Pair<List<TestResult>, ApiResponse> r) {
        // A null pair or a failed status ends the chain here: the detail never loads and the start
        // button stays disabled.
        if (r == null || !r.getSecond().isStatus()) return;

        List<TestResult> entries = r.getFirst();
        if (!entries.isEmpty()) {
            for (TestResult entry : entries) {
                if (Objects.equals(String.valueOf(entry.getTestId()), this$0.testId)) {
                    this$0.testStatusData = entry;
                }
            }
        }

        this$0.testInstructionViewModel.loadTestDetail(this$0.packageId, this$0.testId);
    }


    /**
     * Stores the loaded test, fills every instruction field, sets the button label from the
     * section status and finally enables the button. A null pair or failed status returns before
     * any of this.
     */
    private static void bindTestDetails(TestInstructionsActivity this$0, Pair<MockTest, ApiResponse> r) {
        if (r == null || !r.getSecond().isStatus()) return;

        this$0.testObject = r.getFirst();
        if (this$0.testObject != null) {

            // A deep link uses the entry found in the fetched list; a normal launch uses the
            // parcelable passed by the caller.
            TestResult sectionResultToSet = this$0.isDeepLink
                    ? this$0.testStatusData
                    : this$0.getIntent().getParcelableExtra("testStatus");

            this$0.testObject.setCurrentSection(sectionResultToSet);
        }

        if(this$0.testObject != null) {
            // testId defaults to "" when the extra is missing, and Integer.parseInt then throws
            // NumberFormatException.
            this$0.testObject.setTestId(Integer.parseInt(this$0.testId));
        }

        if (this$0.testObject != null) {
            this$0.testObject.printDetails();
        }

        if (this$0.testObject != null) {
            String instructions = this$0.testObject.getInstructions();
            if (instructions != null) {
                // Blank instructions hide the whole card; null instructions leave both the web
                // view and the card as they are.
                if (!StringsKt.isBlank(instructions)) {
                    ((CustomFontSizeWebview) this$0.getViewById(ViewIds.instructionsWebView)).loadData(instructions, "text/html; charset=utf-8", "UTF-8");
                } else {
                    ((CardView) this$0.getViewById(ViewIds.instructionsCard)).setVisibility(View.GONE);
                }
            }
        }

        ((TextView) this$0.getViewById(ViewIds.testDurationText))
                .setText(String.valueOf(this$0.testObject != null && this$0.testObject.getCurrentSection() != null ? this$0.testObject.getCurrentSection().getTestDuration() : null));

        ((TextView) this$0.getViewById(ViewIds.totalQuestionsText))
                .setText(String.valueOf(this$0.testObject != null && this$0.testObject.getCurrentSection() != null ? this$0.testObject.getCurrentSection().getTotalQuestions() : null));

        ((TextView) this$0.getViewById(ViewIds.maxMarksText))
                .setText(String.valueOf(this$0.testObject != null ? this$0.testObject.getMaxMarks() : null));

        ((TextView) this$0.getViewById(ViewIds.optionsText))
                .setText("The questions have " + (this$0.testObject != null ? this$0.testObject.getTotalOptions() : null) + " options, with 1 correct answer.");

        ((TextView) this$0.getViewById(ViewIds.pauseInfoText))
                .setText(Objects.requireNonNull(this$0.testObject != null ? this$0.testObject.isPause() : null) ?
                        "You can pause the test at any time." :
                        "You are not allowed to pause the test.");

        ((TextView) this$0.getViewById(ViewIds.sectionalTimerText))
                .setText(Objects.requireNonNull(this$0.testObject != null ? this$0.testObject.isSectionalTimer() : null) ?
                        "You can only attempt answers for the questions of one section at a time." :
                        "You are free to skip between sections while attempting.");

        ((TextView) this$0.getViewById(ViewIds.submitBeforeTimeText))
                .setText(Objects.requireNonNull(this$0.testObject != null ? this$0.testObject.isSubmitSectionAdvance() : null) ?
                        "Submission before time is allowed." :
                        "Submission before time is not allowed.");

        // Reads the section count from the response itself. More than one section shows the count,
        // for example "This test has 3 sections."; otherwise the sections row is hidden.
        if (Objects.requireNonNull(r.getFirst()).getTotalSections() > 1) {
            ((TextView) this$0.getViewById(ViewIds.sectionsText))
                    .setText("This test has " + (this$0.testObject != null ? this$0.testObject.getTotalSections() : null) + " sections.");
        } else {
            ((LinearLayout) this$0.getViewById(ViewIds.sectionsLayout)).setVisibility(View.GONE);
        }

        // A null status or an unknown value clears the button label, so the user sees no action
        // word.
        Integer status = this$0.testObject != null && this$0.testObject.getCurrentSection() != null ? this$0.testObject.getCurrentSection().getStatus() : null;
        if (status == null) {
            ((Button) this$0.getViewById(ViewIds.startButton)).setText("");
        } else {
            switch (status) {
                case 0:
                    ((Button) this$0.getViewById(ViewIds.startButton)).setText("Start");
                    break;
                case 1:
                    ((Button) this$0.getViewById(ViewIds.startButton)).setText("Resume");
                    break;
                // Opens the result screen for this test and package; this activity stays open and
                // the button label is left unchanged.
                case 2:
                    Intent resultIntent = new Intent(this$0, ResultActivity.class);
                    resultIntent.putExtra("testId", this$0.testId);
                    resultIntent.putExtra("packageId", this$0.packageId);
                    this$0.startActivity(resultIntent);
                    break;
                default:
                    ((Button) this$0.getViewById(ViewIds.startButton)).setText("");
                    break;
            }
        }


        ((ProgressBar) this$0.getViewById(ViewIds.progressBar)).setVisibility(View.GONE);
        ((LinearLayout) this$0.getViewById(ViewIds.contentLayout)).setVisibility(View.VISIBLE);
        // onCreate disabled the button, so clicks are ignored until a test detail has been bound
        // here.
        this$0.setButtonEnabled(true);
    }

    /**
     * Sets both clickable and enabled, and dims the button to 0.6 alpha while disabled.
     */
    private void setButtonEnabled(boolean enabled) {
        Button startBtn = (Button) getViewById(ViewIds.startButton);
        startBtn.setClickable(enabled);
        startBtn.setEnabled(enabled);
        startBtn.setAlpha(enabled ? 1f : 0.6f);
    }

    /**
     * ViewModelProviders.of(this) scopes each ViewModel to this activity, so instances survive
     * configuration changes. This must run before observeViewModels, which dereferences every
     * field set here.
     */
    private void initViewModels() {
        testAnswersDataSendViewModel = ViewModelProviders.of(this).get(TestActionViewModel.class);
        packageTestListViewModel = ViewModelProviders.of(this).get(PackageListViewModel.class);
        testInstructionViewModel = ViewModelProviders.of(this).get(TestDetailViewModel.class);
        testHasStartedViewModel = ViewModelProviders.of(this).get(DeviceTestViewModel.class);
        testPauseResumeViewModel = ViewModelProviders.of(this).get(DevicePackageViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the login screen launched by checkLoginAndStart. The progress bar is
        // hidden whatever resultCode is; only a deep link refetches the list, which runs
        // onTestListLoaded and bindTestDetails again.
        if (requestCode == 100) {
            ((ProgressBar) getViewById(ViewIds.progressBar)).setVisibility(View.GONE);
            if (isDeepLink)
                packageTestListViewModel.fetchPackages(packageId, Integer.parseInt(category));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instructions);

        // Missing extras become "", which keeps the string fields non-null for the ViewModel
        // calls.
        testId = getIntent().getStringExtra("testId");
        if (testId == null) testId = "";
        packageId = getIntent().getStringExtra("packageId");
        if (packageId == null) packageId = "";
        category = getIntent().getStringExtra("category");
        if (category == null) category = "";

        isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);

        Toolbar toolbar = (Toolbar) getViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Order matters: the button is disabled first, ViewModels exist before observers
        // subscribe, and the first load below starts only after observers are attached.
        setButtonEnabled(false); // disable initially
        initViewModels();
        observeViewModels();
        setupButtonListener();

        // An empty category "" makes Integer.parseInt throw NumberFormatException on this path.
        if (isDeepLink) {
            packageTestListViewModel.fetchPackages(packageId, Integer.parseInt(category));
        } else {
            testInstructionViewModel.loadTestDetail(packageId, testId);
        }
    }

    // Looks up a view by id, caching it after the first lookup.
    public View getViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // A null lookup is not stored, so a missing id is searched again on every call instead of
        // being cached as absent.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
}
