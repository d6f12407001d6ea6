/*
 * A single-method callback, with no arguments, for the end of a walkthrough.
 */
package listener;

/**
 * Told when a walkthrough is dismissed.
 */
public interface WalkthroughListener {
    void onDismiss();
}
