/*
 * A single-method callback, so a lambda can implement it.
 */
package callback;

/**
 * Told by the result question lists whether they have anything to show.
 */
public interface ResultQuestionsInfo {
    void setEmpty(boolean isEmpty);
}
