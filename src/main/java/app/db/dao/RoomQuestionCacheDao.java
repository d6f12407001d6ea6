/*
 * Stores cached Question rows in the pt_result_questions_cache table and reloads them, using
 * Room's low-level statement helpers. insertQuestions passes the list to an insertion adapter
 * whose bind method maps each Question getter onto one of 26 positional parameters. clearAll runs
 * a shared DELETE statement. getAll reads every row in paper-number order and rebuilds each
 * Question through cursorToQuestion. All three use the one RoomDatabase given to the constructor,
 * and both writes run inside their own transaction, so a failure rolls back the whole batch or the
 * whole delete.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.model.Question;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomQuestionCacheDao implements QuestionCacheDao {
    /**
     * Shared by the adapter, the delete statement and the query; writes become durable only
     * through its beginTransaction, setTransactionSuccessful, endTransaction sequence.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every row of every insertQuestions call, so its
     * createQuery and bind must always agree on the column order.
     */
    private final androidx.room.EntityInsertionAdapter<Question> insertionAdapter;
    /**
     * Reusable compiled DELETE; each acquire must be matched by a release so that the statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement clearStatement;

    public RoomQuestionCacheDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new androidx.room.EntityInsertionAdapter<Question>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that clashes with an existing key instead of
                // aborting the batch. The 26 placeholders are filled by position in bind, so
                // adding or reordering a column here needs the same change there.
                return "INSERT OR REPLACE INTO `pt_result_questions_cache` (`qid`,`q_no_on_paper`,`only_question`,`only_question_hindi`,`option_a`,`option_b`,`option_c`,`option_d`,`option_e`,`option_a_hindi`,`option_b_hindi`,`option_c_hindi`,`option_d_hindi`,`option_e_hindi`,`answer`,`second_answer`,`explanation`,`explanation_hindi`,`student_response`,`student_score`,`flag`,`bookmarked`,`section_no`,`type`,`negative`,`time_taken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Question value) {
                // Each nullable field is checked first, so a missing value is stored as SQL NULL
                // instead of failing on unboxing; qid fills parameter 1 and paper question number
                // fills parameter 2.
                if (value.getQid() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, value.getQid().intValue());
                }
                if (value.getPaperQuestionNo() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindLong(2, value.getPaperQuestionNo().intValue());
                }
                // Text fields fill parameters 3 to 19 with the same null-or-string pattern, in
                // exactly the order of the column list above.
                if (value.getOnlyQuestion() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getOnlyQuestion());
                }
                if (value.getOnlyQuestionHindi() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getOnlyQuestionHindi());
                }
                if (value.getOptionA() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getOptionA());
                }
                if (value.getOptionB() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getOptionB());
                }
                if (value.getOptionC() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getOptionC());
                }
                if (value.getOptionD() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, value.getOptionD());
                }
                if (value.getOptionE() == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, value.getOptionE());
                }
                if (value.getOptionAHindi() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, value.getOptionAHindi());
                }
                if (value.getOptionBHindi() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, value.getOptionBHindi());
                }
                if (value.getOptionCHindi() == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, value.getOptionCHindi());
                }
                if (value.getOptionDHindi() == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindString(13, value.getOptionDHindi());
                }
                if (value.getOptionEHindi() == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindString(14, value.getOptionEHindi());
                }
                if (value.getAnswer() == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindString(15, value.getAnswer());
                }
                if (value.getSecondAnswer() == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, value.getSecondAnswer());
                }
                if (value.getExplanation() == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindString(17, value.getExplanation());
                }
                if (value.getExplanationHindi() == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindString(18, value.getExplanationHindi());
                }
                if (value.getStudentResponse() == null) {
                    statement.bindNull(19);
                }
                else {
                    statement.bindString(19, value.getStudentResponse());
                }
                // The score is written as REAL through bindDouble and is read back with getDouble,
                // so fractional scores keep their value.
                if (value.getStudentScore() == null) {
                    statement.bindNull(20);
                }
                else {
                    statement.bindDouble(20, value.getStudentScore());
                }
                // The tri-state Boolean flag is converted to 1, 0 or null before binding: TRUE
                // becomes 1, FALSE becomes 0, and a null flag stays NULL, so all three states
                // survive the round trip.
                Integer _tmp;
                if (value.getFlag() == null) {
                    _tmp = null;
                }
                else {
                    _tmp = value.getFlag().booleanValue() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(21);
                }
                else {
                    statement.bindLong(21, _tmp.intValue());
                }
                // bookmarked is a primitive boolean, so it is always bound as 1 or 0 and never as
                // NULL.
                statement.bindLong(22, (long) (value.isBookmarked() ? 1 : 0));
                if (value.getSectionNo() == null) {
                    statement.bindNull(23);
                }
                else {
                    statement.bindLong(23, value.getSectionNo().intValue());
                }
                if (value.getType() == null) {
                    statement.bindNull(24);
                }
                else {
                    // type is written with bindDouble and read back as a Double, unlike the
                    // integer columns around it.
                    statement.bindDouble(24, value.getType());
                }
                if (value.getNegative() == null) {
                    statement.bindNull(25);
                }
                else {
                    // negative and time taken are reduced with intValue and then bound as long, in
                    // the same way as qid and section number.
                    statement.bindLong(25, value.getNegative().intValue());
                }
                if (value.getTimeTaken() == null) {
                    statement.bindNull(26);
                }
                else {
                    statement.bindLong(26, value.getTimeTaken().intValue());
                }
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed; the table itself stays in place and
                // empty.
                return "DELETE FROM pt_result_questions_cache";
            }
        };
    }

    /**
     * Builds one Question from the cursor's current row. Each column index is looked up by name on
     * every call, and -1 means the column is absent from the result, in which case that field
     * keeps the value a new Question has. Numeric columns check isNull first so that SQL NULL
     * becomes a null wrapper instead of 0.
     */
    private Question cursorToQuestion(Cursor cursor) {
        int qidIndex = cursor.getColumnIndex("qid");
        int paperNoIndex = cursor.getColumnIndex("q_no_on_paper");
        int onlyQuestionIndex = cursor.getColumnIndex("only_question");
        int onlyQuestionHindiIndex = cursor.getColumnIndex("only_question_hindi");
        int optionAIndex = cursor.getColumnIndex("option_a");
        int optionBIndex = cursor.getColumnIndex("option_b");
        int optionCIndex = cursor.getColumnIndex("option_c");
        int optionDIndex = cursor.getColumnIndex("option_d");
        int optionEIndex = cursor.getColumnIndex("option_e");
        int optionAHindiIndex = cursor.getColumnIndex("option_a_hindi");
        int optionBHindiIndex = cursor.getColumnIndex("option_b_hindi");
        int optionCHindiIndex = cursor.getColumnIndex("option_c_hindi");
        int optionDHindiIndex = cursor.getColumnIndex("option_d_hindi");
        int optionEHindiIndex = cursor.getColumnIndex("option_e_hindi");
        int answerIndex = cursor.getColumnIndex("answer");
        int secondAnswerIndex = cursor.getColumnIndex("second_answer");
        int explanationIndex = cursor.getColumnIndex("explanation");
        int explanationHindiIndex = cursor.getColumnIndex("explanation_hindi");
        int studentResponseIndex = cursor.getColumnIndex("student_response");
        int studentScoreIndex = cursor.getColumnIndex("student_score");
        int flagIndex = cursor.getColumnIndex("flag");
        int bookmarkedIndex = cursor.getColumnIndex("bookmarked");
        int sectionNoIndex = cursor.getColumnIndex("section_no");
        int typeIndex = cursor.getColumnIndex("type");
        int negativeIndex = cursor.getColumnIndex("negative");
        int timeTakenIndex = cursor.getColumnIndex("time_taken");
        Question question = new Question();
        if (qidIndex != -1) {
            question.setQid((!cursor.isNull(qidIndex)) ? Integer.valueOf(cursor.getInt(qidIndex)) : null);
        }
        if (paperNoIndex != -1) {
            question.setPaperQuestionNo((!cursor.isNull(paperNoIndex)) ? Integer.valueOf(cursor.getInt(paperNoIndex)) : null);
        }
        if (onlyQuestionIndex != -1) {
            question.setOnlyQuestion(cursor.getString(onlyQuestionIndex));
        }
        if (onlyQuestionHindiIndex != -1) {
            question.setOnlyQuestionHindi(cursor.getString(onlyQuestionHindiIndex));
        }
        if (optionAIndex != -1) {
            question.setOptionA(cursor.getString(optionAIndex));
        }
        if (optionBIndex != -1) {
            question.setOptionB(cursor.getString(optionBIndex));
        }
        if (optionCIndex != -1) {
            question.setOptionC(cursor.getString(optionCIndex));
        }
        if (optionDIndex != -1) {
            question.setOptionD(cursor.getString(optionDIndex));
        }
        if (optionEIndex != -1) {
            question.setOptionE(cursor.getString(optionEIndex));
        }
        if (optionAHindiIndex != -1) {
            question.setOptionAHindi(cursor.getString(optionAHindiIndex));
        }
        if (optionBHindiIndex != -1) {
            question.setOptionBHindi(cursor.getString(optionBHindiIndex));
        }
        if (optionCHindiIndex != -1) {
            question.setOptionCHindi(cursor.getString(optionCHindiIndex));
        }
        if (optionDHindiIndex != -1) {
            question.setOptionDHindi(cursor.getString(optionDHindiIndex));
        }
        if (optionEHindiIndex != -1) {
            question.setOptionEHindi(cursor.getString(optionEHindiIndex));
        }
        if (answerIndex != -1) {
            question.setAnswer(cursor.getString(answerIndex));
        }
        if (secondAnswerIndex != -1) {
            question.setSecondAnswer(cursor.getString(secondAnswerIndex));
        }
        if (explanationIndex != -1) {
            question.setExplanation(cursor.getString(explanationIndex));
        }
        if (explanationHindiIndex != -1) {
            question.setExplanationHindi(cursor.getString(explanationHindiIndex));
        }
        if (studentResponseIndex != -1) {
            question.setStudentResponse(cursor.getString(studentResponseIndex));
        }
        if (studentScoreIndex != -1) {
            question.setStudentScore(cursor.isNull(studentScoreIndex) ? null : Double.valueOf(cursor.getDouble(studentScoreIndex)));
        }
        if (flagIndex != -1) {
            // Reverses the flag encoding used in bind: NULL gives null, and any non-zero integer
            // counts as true, so a stored 2 reads as TRUE and 0 reads as FALSE.
            Integer flag = cursor.isNull(flagIndex) ? null : Integer.valueOf(cursor.getInt(flagIndex));
            question.setFlag(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
        }
        if (bookmarkedIndex != -1) {
            // No isNull check here, matching bind, which never writes NULL into bookmarked.
            question.setBookmarked(cursor.getInt(bookmarkedIndex) != 0);
        }
        if (sectionNoIndex != -1) {
            question.setSectionNo(cursor.isNull(sectionNoIndex) ? null : Integer.valueOf(cursor.getInt(sectionNoIndex)));
        }
        if (typeIndex != -1) {
            question.setType(cursor.isNull(typeIndex) ? null : Double.valueOf(cursor.getDouble(typeIndex)));
        }
        if (negativeIndex != -1) {
            question.setNegative(cursor.isNull(negativeIndex) ? null : Integer.valueOf(cursor.getInt(negativeIndex)));
        }
        if (timeTakenIndex != -1) {
            question.setTimeTaken(cursor.isNull(timeTakenIndex) ? null : Integer.valueOf(cursor.getInt(timeTakenIndex)));
        }
        return question;
    }

    @Override
    public void clearAll() {
        // Room check that throws if this blocking call is made inside a suspending transaction; it
        // runs before any statement is taken.
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in finally
        // after endTransaction, so it goes back even if the delete throws.
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Success is marked only after the delete has run; if executeUpdateDelete throws, this
            // line is skipped and endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    @Override
    public List<Question> getAll() {
        // Zero bind arguments. The pooled query object is released in finally together with the
        // cursor. Ascending order on q_no_on_paper puts rows with a NULL paper number first, since
        // SQLite sorts NULL lowest.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pt_result_questions_cache ORDER BY q_no_on_paper ASC", 0);
        database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null means the query has no cancellation
        // signal.
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            // Capacity is presized from the row count; an empty table yields an empty list, never
            // null.
            List<Question> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursorToQuestion(cursor));
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }

    }

    @Override
    public void insertQuestions(List<Question> questions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds and executes one insert per element, all inside this single
            // transaction, so either every question in the list is written or, on an exception,
            // none are.
            insertionAdapter.insert(questions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
