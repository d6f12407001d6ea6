/*
 * A single-method callback that passes the chosen tab's name as a string.
 */
package listener;

/**
 * Told which metric tab of the result comparison was picked ("Score", "Accuracy", ...).
 */
public interface MetricSelectListener {
    void onMetricSelected(String type);
}
