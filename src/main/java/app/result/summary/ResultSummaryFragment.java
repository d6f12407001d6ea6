/*
 * Shows a test result summary and, on request, compares it with the topper and the class average.
 * When the view is created, onContentViewCreated binds every widget and observes the
 * activity-scoped result data. Each successful update goes through showSummary, which fills the
 * rank, score, attempted and time cards, the accuracy panel and the sectional list. Tapping the
 * compare button hides it, shows a spinner and asks a fragment-scoped compare view model to load
 * ranking data; showLeaderBoard then fills the leaderboard, installs the metric tabs and draws the
 * score chart. onMetricSelected reads both the stored report and the stored ranking, so a chart
 * appears only once both have arrived with their summary, average and topper data.
 */
package app.result.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.base2.BaseStateFragment;
import app.model.ExamSettings;
import app.model.LeaderboardEntry;
import app.model.OverallResult;
import app.model.RankingInfo;
import app.model.ScoreStats;
import app.model.ScoreSummary;
import app.model.SectionReportBuilder;
import app.model.TestReport;
import app.result.ui.CompareTabAdapter;
import app.result.ui.LeaderboardAdapter;
import app.result.ui.ResultCompareAdapter;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import listener.MetricSelectListener;
import viewmodel.test.ResultViewModel;
import viewmodel.test.ResultCompareViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MetricSelectListener so the compare tab adapter can hand metric names back to
 * onMetricSelected, which redraws the three-bar chart. Every view field is set in
 * onContentViewCreated, and reading one before that throws an uninitialized-property exception
 * that names the field.
 */
public final class ResultSummaryFragment extends BaseStateFragment implements MetricSelectListener {
    /**
     * Holds the metric tabs and the chart; it stays hidden until a successful ranking response
     * makes it visible.
     */
    private View compareDataView;
    /**
     * Cleared each time the view is destroyed, through clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private RecyclerView compareDataRecyclerView;

    private RecyclerView sectionalRecyclerView;

    private RecyclerView leaderBoardRecyclerView;
    private View leaderBoardView;
    private NestedScrollView nestedScrollView;
    private TextView rank;
    private TextView rankTotal;
    private TextView rankTitle;
    private TextView score;
    private TextView scoreTotal;
    private TextView scoreTitle;
    private TextView attempted;
    private TextView attemptedTotal;
    private TextView attemptedTitle;
    private TextView time;
    private TextView timeTitle;
    private TextView timeTotal;

    private TextView percentileTextView;
    private TextView accuracyTextView;
    private TextView correctTextView;

    private BarChart barChart;
    private ResultViewModel summaryViewModel;
    /**
     * One builder serves the whole life of the fragment: buildReport runs on it for each
     * successful report, and this same instance is handed to the sectional adapter.
     */
    private final SectionReportBuilder sectionalData = new SectionReportBuilder();
    private TextView compareYourself;
    private ProgressBar progressBar;
    private ResultCompareViewModel compareViewModel;
    /**
     * Starts as an empty report so onMetricSelected can read it before any response arrives; each
     * successful report from the result observer replaces it.
     */
    private TestReport summaryData = new TestReport();
    /**
     * Starts empty and is replaced by each successful ranking response; onMetricSelected needs its
     * average and topper info before it can draw anything.
     */
    private RankingInfo leaderBoard = new RankingInfo();
    /**
     * Tab labels for the compare adapter; each of the six matches a case in onMetricSelected, and
     * any other label would draw nothing.
     */
    private final String[] metricLabels = new String[]{"Score", "Accuracy", "Attempt", "Correct", "Incorrect", "Time"};

    /**
     * Subscribes to the compare view model's test data with the fragment as lifecycle owner; it
     * does nothing if the compare button has not yet created the view model or if the view model
     * exposes no data.
     */
    private void observeCompareData() {
        if (this.compareViewModel != null) {
            LiveData testData = this.compareViewModel.getTest();
            if (testData != null) {
                // Each emitted pair holds the ranking as its first value and the API response as
                // its second.
                testData.observe(this, (Observer<kotlin.Pair>) (resource) -> showLeaderBoard(this, resource));
            }
        }
    }
    /**
     * Handles one compare response. A successful pair whose first value is a ranking updates the
     * leaderboard, the tabs and the chart. A pair that reports failure hides the spinner and shows
     * the compare button again so the user can retry. A null pair changes nothing.
     */
    private static final void showLeaderBoard(ResultSummaryFragment fragment, kotlin.Pair resource) {
        if (resource != null) {
            if (((ApiResponse) resource.getSecond()).isStatus()) {
                RankingInfo rankingInfo = (RankingInfo) resource.getFirst();
                if (rankingInfo != null) {
                    // Stored before the chart is drawn, because onMetricSelected reads the average
                    // and topper info from this field.
                    fragment.leaderBoard = rankingInfo;
                    Context context = fragment.requireContext();
                    if (context != null) {
                        RecyclerView leaderBoardRecycler = fragment.leaderBoardRecyclerView;
                        if (leaderBoardRecycler == null) {
                            // Throws when onContentViewCreated has not bound the field, so the
                            // assignment below it is never reached; the same guard comes before
                            // every read of a view field in this class.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("leaderBoardRecyclerView");
                            leaderBoardRecycler = null;
                        }

                        List<LeaderboardEntry> leaderboard = rankingInfo.getLeaderboard();
                        LeaderboardAdapter adapter;
                        // With no leaderboard list the recycler gets a null adapter, which leaves
                        // it empty.
                        if (leaderboard == null) {
                            adapter = null;
                        } else {
                            adapter = new LeaderboardAdapter(context, leaderboard);
                        }

                        leaderBoardRecycler.setAdapter(adapter);
                        RecyclerView compareRecycler = fragment.compareDataRecyclerView;
                        if (compareRecycler == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareDataRecyclerView");
                            compareRecycler = null;
                        }

                        // Three columns, so the six metric labels form two rows of three tabs.
                        compareRecycler.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 3));
                        compareRecycler = fragment.compareDataRecyclerView;
                        if (compareRecycler == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareDataRecyclerView");
                            compareRecycler = null;
                        }

                        // Passes the fragment itself as the listener, so choosing a tab calls
                        // onMetricSelected with that tab's label.
                        compareRecycler.setAdapter(new CompareTabAdapter(context, fragment.metricLabels, fragment));
                        // Draws the score chart at once, so the compare panel never opens with an
                        // empty chart; this call must come after leaderBoard is stored above,
                        // because onMetricSelected reads it.
                        fragment.onMetricSelected("Score");
                        ProgressBar progress = fragment.progressBar;
                        if (progress == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                            progress = null;
                        }

                        // Loading is done: the spinner goes away, and the leaderboard and the
                        // compare panel then appear together.
                        progress.setVisibility(View.GONE);
                        View panel = fragment.leaderBoardView;
                        if (panel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("leaderBoardView");
                            panel = null;
                        }

                        panel.setVisibility(View.VISIBLE);
                        panel = fragment.compareDataView;
                        if (panel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareDataView");
                            panel = null;
                        }

                        panel.setVisibility(View.VISIBLE);
                        return;
                    }
                }


                // A successful response with no ranking returns here without touching any view.
                return;
            }

            // Failure path: the spinner is hidden and the compare button comes back, so tapping it
            // starts a new request.
            ProgressBar progress = fragment.progressBar;
            if (progress == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                progress = null;
            }

            progress.setVisibility(View.GONE);
            TextView compareButton = fragment.compareYourself;
            if (compareButton == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareYourself");
                compareButton = null;
            }

            compareButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Click handler for the compare button. It swaps the button for the spinner, requests ranking
     * data for this test and starts observing the answer.
     */
    private static final void onCompareYourselfClick(ResultSummaryFragment fragment, View view) {
        TextView compareButton = fragment.compareYourself;
        if (compareButton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareYourself");
            compareButton = null;
        }

        compareButton.setVisibility(View.GONE);
        ProgressBar progress = fragment.progressBar;
        if (progress == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progress = null;
        }

        progress.setVisibility(View.VISIBLE);
        // Scoped to this fragment, so repeated clicks while the fragment lives get the same view
        // model instance.
        fragment.compareViewModel = ViewModelProviders.of(fragment).get(ResultCompareViewModel.class);
        String testId = null;
        String packageId = null;
        // Both ids come from the fragment arguments; a missing testId or packageId skips loadTest,
        // but the observer is still attached below.
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            testId = arguments.getString("testId");
        }

        if (testId != null) {
            // Reached only when testId is non-null, which means arguments was non-null, so this
            // read never hits a null bundle.
            packageId = arguments.getString("packageId");

            if (packageId != null) {
                ResultCompareViewModel viewModel = fragment.compareViewModel;
                if (viewModel != null) {
                    viewModel.loadTest(testId, packageId);
                }
            }
        }

        // LiveData hands its latest value to a newly attached active observer, so a result set
        // before this call still arrives.
        fragment.observeCompareData();
    }
    /**
     * Fills the summary screen from one result pair, whose first value is the test report and
     * whose second is the API response; a null pair, a failed response or a null report leaves
     * every view as it was.
     */
    private static final void showSummary(ResultSummaryFragment fragment, kotlin.Pair resource) {
        if (resource != null) {
            // Only the response status decides success; the report itself is checked for null
            // next.
            boolean success = ((ApiResponse) resource.getSecond()).isStatus();
            if (success) {
                TestReport report = (TestReport) resource.getFirst();
                if (report != null) {
                    // Stored so that later metric selections compare against this report.
                    fragment.summaryData = report;
                    Context context = fragment.requireContext();
                    TextView textView;
                    if (context != null) {
                        // Builds the section rows from the report into the shared builder before
                        // the adapter wraps that builder.
                        fragment.sectionalData.buildReport(report, context);
                        RecyclerView sectionalRecycler = fragment.sectionalRecyclerView;
                        if (sectionalRecycler == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sectionalRecyclerView");
                            sectionalRecycler = null;
                        }

                        sectionalRecycler.setAdapter(new ResultCompareAdapter(context, fragment.sectionalData));
                    }

                    textView = fragment.percentileTextView;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("percentileTextView");
                        textView = null;
                    }

                    OverallResult summary = report.getSummary();
                    // The report must carry a summary; a null one stops the method here with an
                    // exception before any summary text is set, and later lines read the summary
                    // again without a check.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(summary);
                    textView.setText(String.valueOf(summary.getPercentile()));
                    textView = fragment.accuracyTextView;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("accuracyTextView");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getAccuracy()));
                    textView = fragment.correctTextView;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("correctTextView");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getCorrect()));
                    textView = fragment.rank;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rank");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getRank()));
                    textView = fragment.rankTitle;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rankTitle");
                        textView = null;
                    }

                    // Titles come from string resources, while the values beside them come from
                    // the summary.
                    textView.setText(fragment.getString(in.vision.galaxyclasses.app.R.string.rank));
                    textView = fragment.rankTotal;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rankTotal");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getTotalStudents()));
                    textView = fragment.score;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("score");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getScore()));
                    textView = fragment.scoreTitle;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scoreTitle");
                        textView = null;
                    }

                    textView.setText(fragment.getString(in.vision.galaxyclasses.app.R.string.score));
                    textView = fragment.scoreTotal;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scoreTotal");
                        textView = null;
                    }

                    // The first syllabus entry supplies the max marks, the total questions and the
                    // test duration; an empty or null list stops the method with an exception.
                    List<ExamSettings> syllabus = report.getSyllabus();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(syllabus);
                    Double maxMarks = syllabus.get(0).getMaxMarks();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(maxMarks);
                    // Max marks are cut to a whole number for display, so 200.0 shows as "200" and
                    // 99.5 as "99".
                    textView.setText(String.valueOf((int) maxMarks.doubleValue()));
                    textView = fragment.attempted;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("attempted");
                        textView = null;
                    }

                    textView.setText(String.valueOf(report.getSummary().getAttempted()));
                    textView = fragment.attemptedTitle;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("attemptedTitle");
                        textView = null;
                    }

                    textView.setText(fragment.getString(in.vision.galaxyclasses.app.R.string.attempted));
                    textView = fragment.attemptedTotal;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("attemptedTotal");
                        textView = null;
                    }

                    // The attempted count is shown against the first entry's total question count,
                    // for example 45 out of 50.
                    textView.setText(String.valueOf(report.getSyllabus().get(0).getTotalQuestions()));
                    StringBuilder timetakenstringBuilder = new StringBuilder();
                    Integer secondsTaken = report.getSummary().getTimeTaken();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(secondsTaken);
                    // Seconds taken become whole minutes by integer division, so 754 seconds shows
                    // as "12"; the test duration below is shown as stored, with no conversion.
                    CharSequence timeTaken = timetakenstringBuilder.append(secondsTaken / 60);
                    StringBuilder timetotalstringBuilder =
                                new StringBuilder().append(report.getSyllabus().get(0).getTestDuration());
                    textView = fragment.time;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("time");
                        textView = null;
                    }

                    textView.setText(timeTaken);
                    textView = fragment.timeTitle;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timeTitle");
                        textView = null;
                    }

                    // The title gains a " (mins)" suffix, which labels both the time taken and the
                    // total time.
                    textView.setText(kotlin.jvm.internal.Intrinsics.stringPlus(fragment.getString(in.vision.galaxyclasses.app.R.string.time), " (mins)"));
                    textView = fragment.timeTotal;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timeTotal");
                        textView = null;
                    }

                    textView.setText(timetotalstringBuilder);
                }
            }
        }

    }
    /**
     * Draws one bar each for you, the topper and the average at x positions 0, 1 and 2; the axis
     * formatter indexes the labels array by those positions.
     */
    private void drawComparisonChart(float you, float topper, float average) {
        String[] quarters = new String[]{"You", "Topper", "Average"};

        // Create bar entries for each group
        List<String> groups = new ArrayList();
        groups.add("You");
        groups.add("Topper");
        groups.add("Average");
        // Each bar goes into its own data set, so each bar can take its own color and legend
        // entry.
        List<BarEntry> set1Entries = new ArrayList();
        set1Entries.add(new BarEntry(0.0F, you));

        List<BarEntry> set2Entries = new ArrayList();
        set2Entries.add(new BarEntry(1.0F, topper));

        List<BarEntry> set3Entries = new ArrayList();
        set3Entries.add(new BarEntry(2.0F, average));

        // Create bar data sets with different colors
        BarDataSet set1 = new BarDataSet(set1Entries, "You");
        // The first two bars get colors as packed ARGB ints; the third takes its color from a
        // resource, which needs a context.
        set1.setColor(-65536);
        BarDataSet set2 = new BarDataSet(set2Entries, "Topper");
        set2.setColor(-16776961);
        BarDataSet set3 = new BarDataSet(set3Entries, "Average");
        Context context = this.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        set3.setColor(ContextCompat.getColor(context, in.vision.galaxyclasses.app.R.color.dark_green));
        List dataSets = new ArrayList();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        // Configure the chart
        IAxisValueFormatter formatter = (value1, axis) -> formatChartLabel(quarters, value1, axis);
        BarChart chart = this.barChart;
        if (chart == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("barChart");
            chart = null;
        }

        AxisBase xAxis = chart.getXAxis();
        // Granularity 1 keeps axis labels at whole positions; a label at 0.5 would be cut to index
        // 0 by the formatter and print "You" a second time.
        xAxis.setGranularity(1.0F);
        xAxis.setValueFormatter(formatter);

        // Built from all three sets, so the chart holds exactly three bars.
        BarData barData = new BarData(dataSets);
        chart = this.barChart;
        if (chart == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("barChart");
            chart = null;
        }

        chart.getXAxis().setDrawGridLines(false);
        // Bars sit one unit apart, so a width of 0.6 leaves a gap of 0.4 between neighbours.
        float barWidth = 0.6F;

        barData.setBarWidth(barWidth);

        chart = this.barChart;
        if (chart == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("barChart");
            chart = null;
        }

        // Replacing the data drops the previous metric's bars, so each tab choice shows only its
        // own three values.
        chart.setData(barData);
        chart = this.barChart;
        if (chart == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("barChart");
            chart = null;
        }

        // Fit bars pads the x range by half a bar width so the outer bars are not cut off;
        // invalidate then redraws the chart with the new data.
        chart.setFitBars(true);
        chart.invalidate();
    }
    /**
     * Maps an axis position to its label by cutting the value to an index; the value must lie
     * between 0 and 2, or the array read throws.
     */
    private static final String formatChartLabel(String[] quarters, float value, AxisBase axis) {
        return quarters[(int)value];
    }

    /**
     * Redraws the chart for one metric name. Nothing is drawn until a report summary, the average
     * info and the topper info are all present, and names outside the six cases are ignored.
     */
    @Override
    public void onMetricSelected(String type) {
        // A null type fails here with an exception, before the switch runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        OverallResult yourResult = this.summaryData.getSummary();
        if (yourResult != null) {
            ScoreSummary averageInfo = this.leaderBoard.getAvgInfo();
            if (averageInfo != null) {
                ScoreStats topperInfo = this.leaderBoard.getTopperInfo();
                if (topperInfo != null) {
                    // Each case reads the same field from your summary, the topper stats and the
                    // average stats and passes them as you, topper and average; a null field in
                    // any of the three throws.
                    switch (type) {
                        case "Accuracy":
                            Integer value = yourResult.getAccuracy();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            float you = (float)value;
                            value = topperInfo.getAccuracy();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            float topper = (float)value;
                            Double averageValue = averageInfo.getAccuracy();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(averageValue);
                            // Average values are doubles and are narrowed to float for the chart.
                            float avg = (float)averageValue.doubleValue();
                            this.drawComparisonChart(you, topper, avg);
                            break;
                        case "Correct":
                            value = yourResult.getCorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            you = (float)value;
                            value = topperInfo.getCorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            topper = (float)value;
                            averageValue = averageInfo.getCorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(averageValue);
                            avg = (float)averageValue.doubleValue();
                            this.drawComparisonChart(you, topper, avg);
                            break;
                        case "Time":
                            value = yourResult.getTimeTaken();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            // Seconds become whole minutes here before the conversion to float, so
                            // 754 seconds plots as 12.0.
                            you = (float)(value / 60);
                            value = topperInfo.getTimeTaken();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            // Divided as a float, so 754 seconds plots as about 12.57.
                            topper = (float)value / 60.0F;
                            value = averageInfo.getTimeTaken();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            avg = (float)value / 60.0F;
                            this.drawComparisonChart(you, topper, avg);
                            break;
                        // Score is the metric the leaderboard handler selects first, so this is
                        // the chart shown when the compare panel opens.
                        case "Score":
                            Float scoreValue = yourResult.getScore();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(scoreValue);
                            you = (float)scoreValue;
                            scoreValue = topperInfo.getScore();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(scoreValue);
                            topper = (float)scoreValue;
                            averageValue = averageInfo.getScore();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(averageValue);
                            avg = (float)averageValue.doubleValue();
                            this.drawComparisonChart(you, topper, avg);
                            break;
                        case "Incorrect":
                            value = yourResult.getIncorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            you = (float)value;
                            value = topperInfo.getIncorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            topper = (float)value;
                            averageValue = averageInfo.getIncorrect();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(averageValue);
                            avg = (float)averageValue.doubleValue();
                            this.drawComparisonChart(you, topper, avg);
                            break;
                        case "Attempt":
                            value = yourResult.getAttempted();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            you = (float)value;
                            value = topperInfo.getAttempted();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                            topper = (float)value;
                            averageValue = averageInfo.getAttempted();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(averageValue);
                            avg = (float)averageValue.doubleValue();
                            this.drawComparisonChart(you, topper, avg);
                            break;
                    }

                }
            }
        }
    }


    /**
     * Runs the base retry and then reports a success status through showStatus.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        showStatus(true, "Success");
    }
    /**
     * Binds every widget the fragment uses, wires the compare button and starts observing the
     * result data; a null view skips all of this and leaves the fields unset.
     */
    @Override
    public void onContentViewCreated(View view) {
        if (view != null) {
            View found = view.findViewById(in.vision.galaxyclasses.app.R.id.compare_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.compare_view)");
            this.compareDataView = found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.leader_board_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.leader_board_view)");
            this.leaderBoardView = found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.compare_sectional_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.compare_sectional_view)");
            View compareSectionalView = found;
            View container = this.compareDataView;
            if (container == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareDataView");
                container = null;
            }

            // The chart and the tab recycler are looked up inside the compare view, and the
            // leaderboard recycler inside the leaderboard view.
            found = container.findViewById(in.vision.galaxyclasses.app.R.id.data_recycler);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "compareDataView.findViewById(R.id.data_recycler)");
            this.compareDataRecyclerView = (RecyclerView)found;
            container = this.compareDataView;
            if (container == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareDataView");
                container = null;
            }

            found = container.findViewById(in.vision.galaxyclasses.app.R.id.chart);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "compareDataView.findViewById(R.id.chart)");
            this.barChart = (BarChart)found;
            container = this.leaderBoardView;
            if (container == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("leaderBoardView");
                container = null;
            }

            found = container.findViewById(in.vision.galaxyclasses.app.R.id.leader_board_recycler);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "leaderBoardView.findView\u2026id.leader_board_recycler)");
            this.leaderBoardRecyclerView = (RecyclerView)found;
            found = compareSectionalView.findViewById(in.vision.galaxyclasses.app.R.id.sectional_recycler);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "compareSectionalView.fin\u2026(R.id.sectional_recycler)");
            this.sectionalRecyclerView = (RecyclerView)found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.nested_scroll_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.nested_scroll_view)");
            this.nestedScrollView = (NestedScrollView)found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.compare_yourself);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.compare_yourself)");
            this.compareYourself = (TextView)found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.progress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.progress)");
            this.progressBar = (ProgressBar)found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.circular_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.circular_view)");
            View circularView = found;
            found = view.findViewById(in.vision.galaxyclasses.app.R.id.accuracy_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.accuracy_view)");
            View accuracyView = found;
            // The rank, score, attempted and time cards reuse the same child ids, so each lookup
            // is scoped to its own card; searching from the root would return the same first match
            // for every card.
            found = circularView.findViewById(in.vision.galaxyclasses.app.R.id.rank_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "circularView.findViewById(R.id.rank_view)");
            View rankView = found;
            found = circularView.findViewById(in.vision.galaxyclasses.app.R.id.score_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "circularView.findViewById(R.id.score_view)");
            View scoreView = found;
            found = circularView.findViewById(in.vision.galaxyclasses.app.R.id.attempted_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "circularView.findViewById(R.id.attempted_view)");
            View attemptedView = found;
            found = circularView.findViewById(in.vision.galaxyclasses.app.R.id.time_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "circularView.findViewById(R.id.time_view)");
            View timeView = found;
            found = accuracyView.findViewById(in.vision.galaxyclasses.app.R.id.accuracy_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "accuracyView.findViewById(R.id.accuracy_text)");
            this.accuracyTextView = (TextView)found;
            found = accuracyView.findViewById(in.vision.galaxyclasses.app.R.id.correct_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "accuracyView.findViewById(R.id.correct_text)");
            this.correctTextView = (TextView)found;
            found = accuracyView.findViewById(in.vision.galaxyclasses.app.R.id.percentile_text);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "accuracyView.findViewById(R.id.percentile_text)");
            this.percentileTextView = (TextView)found;
            // Each card has a value, a title and a total text view, bound in that order for all
            // four cards.
            found = rankView.findViewById(in.vision.galaxyclasses.app.R.id.text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "rankView.findViewById(R.id.text_view)");
            this.rank = (TextView)found;
            found = rankView.findViewById(in.vision.galaxyclasses.app.R.id.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "rankView.findViewById(R.id.title)");
            this.rankTitle = (TextView)found;
            found = rankView.findViewById(in.vision.galaxyclasses.app.R.id.total_text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "rankView.findViewById(R.id.total_text_view)");
            this.rankTotal = (TextView)found;
            found = scoreView.findViewById(in.vision.galaxyclasses.app.R.id.text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "scoreView.findViewById(R.id.text_view)");
            this.score = (TextView)found;
            found = scoreView.findViewById(in.vision.galaxyclasses.app.R.id.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "scoreView.findViewById(R.id.title)");
            this.scoreTitle = (TextView)found;
            found = scoreView.findViewById(in.vision.galaxyclasses.app.R.id.total_text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "scoreView.findViewById(R.id.total_text_view)");
            this.scoreTotal = (TextView)found;
            found = attemptedView.findViewById(in.vision.galaxyclasses.app.R.id.text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "attemptedView.findViewById(R.id.text_view)");
            this.attempted = (TextView)found;
            found = attemptedView.findViewById(in.vision.galaxyclasses.app.R.id.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "attemptedView.findViewById(R.id.title)");
            this.attemptedTitle = (TextView)found;
            found = attemptedView.findViewById(in.vision.galaxyclasses.app.R.id.total_text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "attemptedView.findViewById(R.id.total_text_view)");
            this.attemptedTotal = (TextView)found;
            found = timeView.findViewById(in.vision.galaxyclasses.app.R.id.text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "timeView.findViewById(R.id.text_view)");
            this.time = (TextView)found;
            found = timeView.findViewById(in.vision.galaxyclasses.app.R.id.title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "timeView.findViewById(R.id.title)");
            this.timeTitle = (TextView)found;
            found = timeView.findViewById(in.vision.galaxyclasses.app.R.id.total_text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "timeView.findViewById(R.id.total_text_view)");
            this.timeTotal = (TextView)found;
            FrameLayout scrollLayout = this.nestedScrollView;
            if (scrollLayout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("nestedScrollView");
                scrollLayout = null;
            }

            // Makes the scroll view focusable in touch mode; together with
            // FOCUS_BEFORE_DESCENDANTS below, it takes focus before any of its children.
            scrollLayout.setFocusableInTouchMode(true);
            scrollLayout = this.nestedScrollView;
            if (scrollLayout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("nestedScrollView");
                scrollLayout = null;
            }

            scrollLayout.setDescendantFocusability(FrameLayout.FOCUS_BEFORE_DESCENDANTS);
            TextView compareButton = this.compareYourself;
            if (compareButton == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("compareYourself");
                compareButton = null;
            }

            // The click handler creates the compare view model only when tapped, so no ranking
            // request is made until the button is pressed.
            compareButton.setOnClickListener((v) -> onCompareYourselfClick(this, v));
            FragmentActivity activity = this.requireActivity();
            if (activity != null) {
                // Taken from the activity scope, so this fragment reads the same view model
                // instance as anything else in that activity that asks for it.
                this.summaryViewModel = ViewModelProviders.of(activity).get(ResultViewModel.class);
            }

            if (this.summaryViewModel != null) {
                // Result updates feed showSummary, which fills the summary views.
                LiveData resultData = this.summaryViewModel.getResult();
                if (resultData != null) {
                    // The view is the lifecycle owner, so updates arrive only while it is at least
                    // started, and stop when the view is destroyed.
                    resultData.observe(getViewLifecycleOwner(), (Observer<kotlin.Pair>) (it) -> showSummary(this, it));
                }
            }

            return;
        }
    }
    /**
     * Layout resource this fragment reports to its base class.
     */
    @Override
    public int getLayoutId() {
        return in.vision.galaxyclasses.app.R.layout.result_summary_fragment_layout;
    }

    /**
     * Clears the view cache after the base teardown, so no cached views from a destroyed view are
     * kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Empties the map; nothing else is released here.
     */
    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
