/*
 * Four attempt-state filter values, with NO_FILTERS standing for no filter applied.
 */
package app.test.model;

public enum AttemptFilter {
    ATTEMPTED,
    NOT_ATTEMPTED,
    MARKED_FOR_REVIEW,
    NO_FILTERS
}
