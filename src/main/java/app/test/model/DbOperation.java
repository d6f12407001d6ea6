/*
 * Plain constants naming database operations: inserting and updating answer data, fetching by
 * test, section or sync eligibility, changing sync state, and deleting entries.
 */
package app.test.model;

public enum DbOperation {
    INSERT_ANSWERS,
    UPDATE_QUESTION_TIME,
    UPDATE_QUESTION_ANSWER,
    UPDATE_MARKED_FOR_REVIEW,
    FETCH_ALL_FOR_TEST_ID,
    FETCH_ALL_FOR_SECTION_NUMBER,
    FETCH_ALL_ELIGIBLE_SYNCING,
    SYNC_API_STARTED,
    SYNC_API_STOPPED,
    CHANGE_SYNC_HAS_CHANGED_TO_NOT_CHANGED,
    CHANGE_SYNC_HAS_CHANGED_WHEN_SYNCING_TO_HAS_CHANGED,
    DELETE_FOR_TEST_ID,
    DELETE_ALL_ENTRIES
}
