/*
 * Implements the test-answer DAO on Room's support SQLite API against the test_answer_details
 * table. The constructor builds one insertion adapter and nine reusable shared statements. Each
 * write method acquires its statement, binds the parameters, runs it inside a transaction and
 * releases it in finally. Each read builds a pooled RoomSQLiteQuery, maps every cursor row through
 * readAnswer, then closes the cursor and releases the query. The three edit statements and the
 * four sync statements together move rows between has_changed 0, 1, 2 and is_syncing 0, 1. Every
 * method calls assertNotSuspendingTransaction before it touches the database.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.db.entity.TestAnswers;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All fields are final and set once in the constructor.
 */
public final class TestAnswerDaoImpl implements TestAnswerDao {
    private final RoomDatabase database;

    /**
     * Binds all nine columns from a TestAnswers; only attempted_answer can become NULL, and the
     * rest are bound as longs.
     */
    private final EntityInsertionAdapter<TestAnswers> insertionAdapter;

    /**
     * A SharedSQLiteStatement compiles its SQL once and hands the same statement out from acquire
     * while it is not in use, so each acquire is paired with a release in finally.
     */
    private final SharedSQLiteStatement updateTimeSpentStatement;
    private final SharedSQLiteStatement updateMarkedForReviewStatement;
    private final SharedSQLiteStatement updateAnswerStatement;
    private final SharedSQLiteStatement markSyncingStatement;
    private final SharedSQLiteStatement markSyncedStatement;
    private final SharedSQLiteStatement endSyncStatement;
    private final SharedSQLiteStatement restoreChangedStatement;
    private final SharedSQLiteStatement deleteForTestStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public TestAnswerDaoImpl(final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE: on a conflict with the table's unique key the old row is removed and
        // this one is stored, so re-inserting an answer resets its time_spent and flags to the
        // passed values.
        this.insertionAdapter = new EntityInsertionAdapter<TestAnswers>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `test_answer_details` (`member_id`,`test_id`,`question_id`,`section_number`,`attempted_answer`,`time_spent`,`is_marked_for_review`,`is_syncing`,`has_changed`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TestAnswers value) {
                stmt.bindLong(1, value.getMemberId());
                stmt.bindLong(2, value.getTestId());
                stmt.bindLong(3, value.getQuestionId());
                stmt.bindLong(4, value.getSectionNo());
                if (value.getAttemptedAnswer() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAttemptedAnswer());
                }
                stmt.bindLong(6, value.getTimeSpent());
                stmt.bindLong(7, value.isMarkedForReview());
                stmt.bindLong(8, value.isSyncing());
                stmt.bindLong(9, value.getHasChanged());
            }
        };
        this.updateTimeSpentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Adds the bound amount to time_spent instead of overwriting it: time_spent 30
                // with "15" bound becomes 45, since SQLite turns the text into a number for the
                // addition. has_changed becomes 2 if the row is currently being synced, else 1, so
                // an edit made mid-sync is still pending when the sync ends.
                return "UPDATE test_answer_details\n" +
                        "                     SET time_spent = time_spent + ?,\n" +
                        "                         has_changed = case when (is_syncing = 1)\n" +
                        "                                                                     then 2\n" +
                        "                                                                  else 1 end\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND question_id = ?";
            }
        };

        this.updateMarkedForReviewStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same has_changed rule as the time update; is_marked_for_review is overwritten
                // with the bound value.
                return "UPDATE test_answer_details\n" +
                        "\n" +
                        "                     SET is_marked_for_review = ?,\n" +
                        "                         has_changed = case when (is_syncing = 1)\n" +
                        "                                                                     then 2\n" +
                        "                                                                  else 1 end\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND question_id = ?";
            }
        };

        this.updateAnswerStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same has_changed rule; attempted_answer is overwritten with the bound value.
                return "UPDATE test_answer_details\n" +
                        "                     SET attempted_answer = ?,\n" +
                        "                         has_changed = case when (is_syncing = 1)\n" +
                        "                                                                     then 2\n" +
                        "                                                                  else 1 end\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND question_id = ?";
            }
        };

        this.markSyncingStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Flags only rows at has_changed = 1; rows at 0 or 2 are left alone, and
                // has_changed itself is not touched here.
                return "UPDATE test_answer_details\n" +
                        "                     SET is_syncing = 1\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND has_changed = 1";
            }
        };

        this.endSyncStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Closes a sync in one statement for rows still flagged syncing: has_changed 2
                // becomes 1, and anything else becomes 0. Example: a row flagged at start and then
                // edited goes to is_syncing 1, has_changed 2, and ends at 0 and 1, so the next
                // fetchAllRowsForSyncing returns it again.
                return "UPDATE test_answer_details\n" +
                        "                     SET is_syncing = 0,\n" +
                        "                         has_changed = case when (has_changed = 2)\n" +
                        "                                                                        then 1\n" +
                        "                                                                  else 0 end\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND is_syncing = 1\n" +
                        "                     AND test_id = ?";
            }
        };

        this.markSyncedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Syncing rows that were not edited during the sync drop to is_syncing 0,
                // has_changed 0; rows at 2 are skipped.
                return "UPDATE test_answer_details\n" +
                        "\n" +
                        "                     SET is_syncing = 0,\n" +
                        "                         has_changed = 0\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND is_syncing = 1\n" +
                        "                     AND has_changed = 1\n" +
                        "                     AND test_id = ?";
            }
        };

        this.restoreChangedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Syncing rows edited mid-sync go back to has_changed 1 and leave the syncing
                // state. For rows at has_changed 1 or 2, running markSyncedStatement and this one
                // in either order leaves them as endSyncStatement would.
                return "UPDATE test_answer_details\n" +
                        "\n" +
                        "                     SET is_syncing = 0,\n" +
                        "                         has_changed = 1\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND is_syncing = 1\n" +
                        "                     AND has_changed = 2\n" +
                        "                     AND test_id = ?";
            }
        };

        this.deleteForTestStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Scoped to one member and one test; a NULL testId matches no row, since test_id =
                // NULL is never true in SQL.
                return "DELETE FROM test_answer_details\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every member's answers are cleared.
                return "DELETE FROM test_answer_details";
            }
        };
    }

    @Override
    public void insert(final TestAnswers answer) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(answer);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTimeForQuestion(final String questionId, final String testId,
            final String additionalSeconds, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateTimeSpentStatement.acquire();
        if (additionalSeconds == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, additionalSeconds);
        }
        _stmt.bindLong(2, memberId);
        if (testId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, testId);
        }
        if (questionId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, questionId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release runs after endTransaction in finally, so the statement goes back to its
            // shared slot even when the update throws.
            this.updateTimeSpentStatement.release(_stmt);
        }
    }

    @Override
    public void updateMarkedForReviewForQuestion(final String questionId, final String testId,
            final String isMarkedForReview, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateMarkedForReviewStatement.acquire();
        if (isMarkedForReview == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, isMarkedForReview);
        }
        _stmt.bindLong(2, memberId);
        if (testId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, testId);
        }
        if (questionId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, questionId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMarkedForReviewStatement.release(_stmt);
        }
    }

    @Override
    public void updateAnswerForQuestion(final String questionId, final String testId,
            final String attemptedAnswer, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateAnswerStatement.acquire();
        if (attemptedAnswer == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, attemptedAnswer);
        }
        _stmt.bindLong(2, memberId);
        if (testId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, testId);
        }
        if (questionId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, questionId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateAnswerStatement.release(_stmt);
        }
    }

    @Override
    public void syncingAPIHasStarted(final String testId, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.markSyncingStatement.acquire();
        _stmt.bindLong(1, memberId);
        if (testId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, testId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markSyncingStatement.release(_stmt);
        }
    }

    @Override
    public void changeHasChangedToNotChanged(final String testId, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.markSyncedStatement.acquire();
        _stmt.bindLong(1, memberId);
        if (testId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, testId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markSyncedStatement.release(_stmt);
        }
    }

    @Override
    public void changeHasChangedWhenSyncingToHasChanged(final String testId,
            final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.restoreChangedStatement.acquire();
        _stmt.bindLong(1, memberId);
        if (testId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, testId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.restoreChangedStatement.release(_stmt);
        }
    }

    @Override
    public void syncingAPIHasStopped(final String testId, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.endSyncStatement.acquire();
        _stmt.bindLong(1, memberId);
        if (testId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, testId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.endSyncStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllForTestId(final String testId, final long memberId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteForTestStatement.acquire();
        _stmt.bindLong(1, memberId);
        if (testId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, testId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteForTestStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<TestAnswers> fetchAllRowsForSyncing(final String testId, final long memberId) {
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM test_answer_details\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND has_changed = 1", 2);
        _statement.bindLong(1, memberId);
        if (testId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, testId);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is closed and the pooled query released in finally, so both are freed even if
        // readAnswer throws.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, not null.
            final List<TestAnswers> _result = new ArrayList<TestAnswers>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TestAnswers _item = readAnswer(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TestAnswers> fetchAllRowsForSectionNumber(final String testId, final String sectionNo, final long memberId) {
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM test_answer_details\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?\n" +
                        "                     AND section_number = ?", 3);
        _statement.bindLong(1, memberId);
        if (testId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, testId);
        }
        if (sectionNo == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, sectionNo);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<TestAnswers> _result = new ArrayList<TestAnswers>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TestAnswers _item = readAnswer(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TestAnswers> fetchAllRowsForTestId(final String testId, final long memberId) {
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM test_answer_details\n" +
                        "\n" +
                        "                     WHERE member_id = ?\n" +
                        "                     AND test_id = ?", 2);
        _statement.bindLong(1, memberId);
        if (testId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, testId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<TestAnswers> _result = new ArrayList<TestAnswers>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TestAnswers _item = readAnswer(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Maps the cursor's current row to a TestAnswers, so the caller must already have moved the
     * cursor onto a row. Column indexes are looked up by name on each call. A column missing from
     * the result (index -1) gives 0, or null for attempted_answer, instead of throwing.
     */
    private TestAnswers readAnswer(final Cursor cursor) {
        final int _cursorIndexOfMemberId = cursor.getColumnIndex("member_id");
        final int _cursorIndexOfTestId = cursor.getColumnIndex("test_id");
        final int _cursorIndexOfQuestionId = cursor.getColumnIndex("question_id");
        final int _cursorIndexOfSectionNo = cursor.getColumnIndex("section_number");
        final int _cursorIndexOfAttemptedAnswer = cursor.getColumnIndex("attempted_answer");
        final int _cursorIndexOfTimeSpent = cursor.getColumnIndex("time_spent");
        final int _cursorIndexOfIsMarkedForReview = cursor.getColumnIndex("is_marked_for_review");
        final int _cursorIndexOfIsSyncing = cursor.getColumnIndex("is_syncing");
        final int _cursorIndexOfHasChanged = cursor.getColumnIndex("has_changed");

        final long _tmpMemberId;
        if (_cursorIndexOfMemberId == -1) {
            _tmpMemberId = 0;
        } else {
            _tmpMemberId = cursor.getLong(_cursorIndexOfMemberId);
        }
        final int _tmpTestId;
        if (_cursorIndexOfTestId == -1) {
            _tmpTestId = 0;
        } else {
            _tmpTestId = (int) cursor.getInt(_cursorIndexOfTestId);
        }
        final int _tmpQuestionId;
        if (_cursorIndexOfQuestionId == -1) {
            _tmpQuestionId = 0;
        } else {
            _tmpQuestionId = (int) cursor.getInt(_cursorIndexOfQuestionId);
        }
        final int _tmpSectionNo;
        if (_cursorIndexOfSectionNo == -1) {
            _tmpSectionNo = 0;
        } else {
            _tmpSectionNo = (int) cursor.getInt(_cursorIndexOfSectionNo);
        }
        final String _tmpAttemptedAnswer;
        if (_cursorIndexOfAttemptedAnswer == -1) {
            _tmpAttemptedAnswer = null;
        } else {
            _tmpAttemptedAnswer = cursor.getString(_cursorIndexOfAttemptedAnswer);
        }
        final int _tmpTimeSpent;
        if (_cursorIndexOfTimeSpent == -1) {
            _tmpTimeSpent = 0;
        } else {
            _tmpTimeSpent = (int) cursor.getInt(_cursorIndexOfTimeSpent);
        }
        final int _tmpIsMarkedForReview;
        if (_cursorIndexOfIsMarkedForReview == -1) {
            _tmpIsMarkedForReview = 0;
        } else {
            _tmpIsMarkedForReview =
                    (int) cursor.getInt(_cursorIndexOfIsMarkedForReview);
        }
        final int _tmpIsSyncing;
        if (_cursorIndexOfIsSyncing == -1) {
            _tmpIsSyncing = 0;
        } else {
            _tmpIsSyncing = (int) cursor.getInt(_cursorIndexOfIsSyncing);
        }
        final int _tmpHasChanged;
        if (_cursorIndexOfHasChanged == -1) {
            _tmpHasChanged = 0;
        } else {
            _tmpHasChanged = (int) cursor.getInt(_cursorIndexOfHasChanged);
        }


        // Constructor arguments follow the insert column order, from member id first to
        // has_changed last.
        final TestAnswers _answer =
                new TestAnswers(_tmpMemberId, _tmpTestId, _tmpQuestionId, _tmpSectionNo, _tmpAttemptedAnswer, _tmpTimeSpent,
                        _tmpIsMarkedForReview, _tmpIsSyncing, _tmpHasChanged);
        return _answer;
    }
}
