/*
 * Concrete Room database for GalaxyDatabase. createOpenHelper supplies a schema delegate for
 * version 3 that creates, drops and checks the four tables user, test_answer_details,
 * temp_resource and pt_result_questions_cache. It then hands that delegate to the configured
 * SQLite helper factory. Each DAO getter creates its implementation once, bound to this database,
 * and returns that same instance afterwards. clearAllTables empties the same four tables in one
 * transaction, and the invalidation tracker watches those names so that observers are notified
 * when they change.
 */
package in.vision.galaxyclasses.app.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.db.dao.QuestionCacheDao;
import app.db.dao.ResourceDao;
import app.db.dao.TestAnswerDao;
import app.db.dao.UserDao;
import app.db.dao.RoomQuestionCacheDao;
import app.db.dao.RoomResourceDao;
import app.db.dao.TestAnswerDaoImpl;
import app.db.dao.UserDaoImpl;

public final class GalaxyDatabase_Impl extends GalaxyDatabase {

    /**
     * Volatile so that the unlocked first read in each getter sees an instance that was fully
     * published under the lock.
     */
    private volatile UserDao userDao;
    private volatile TestAnswerDao testAnswerDao;
    private volatile ResourceDao resourceDao;
    private volatile QuestionCacheDao questionCacheDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed here is 3, which is the end version of the last migration in
        // GalaxyMigrations; Room compares it with the file's stored version to decide whether to
        // run migrations.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // mid is the only key, and every column is NOT NULL, so a User row must supply all
                // nine values; updateUserField fills unknown ones with "".
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`mid` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL, `mobile` TEXT NOT NULL, `telephone_local_verification_date` TEXT NOT NULL, `picture` TEXT NOT NULL, `session_id` TEXT NOT NULL, `fcm_token` TEXT NOT NULL, PRIMARY KEY(`mid`))");
                // The composite key (member_id, test_id, question_id) allows one answer row per
                // question, per test, per member; a second insert with the same three values
                // conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `test_answer_details` (`member_id` INTEGER NOT NULL, `test_id` INTEGER NOT NULL, `question_id` INTEGER NOT NULL, `section_number` INTEGER NOT NULL, `attempted_answer` TEXT NOT NULL, `time_spent` INTEGER NOT NULL, `is_marked_for_review` INTEGER NOT NULL, `is_syncing` INTEGER NOT NULL, `has_changed` INTEGER NOT NULL, PRIMARY KEY(`member_id`, `test_id`, `question_id`))");
                // Only id is a key, and it is assigned by AUTOINCREMENT when omitted; every other
                // column may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `temp_resource` (`backend_id` INTEGER, `title` TEXT, `short_desc` TEXT, `long_desc` TEXT, `date` TEXT, `image` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // qid is the AUTOINCREMENT key, and bookmarked is the only column declared NOT
                // NULL; the two REAL columns are student_score and type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pt_result_questions_cache` (`qid` INTEGER PRIMARY KEY AUTOINCREMENT, `q_no_on_paper` INTEGER, `only_question` TEXT, `only_question_hindi` TEXT, `option_a` TEXT, `option_b` TEXT, `option_c` TEXT, `option_d` TEXT, `option_e` TEXT, `option_a_hindi` TEXT, `option_b_hindi` TEXT, `option_c_hindi` TEXT, `option_d_hindi` TEXT, `option_e_hindi` TEXT, `answer` TEXT, `second_answer` TEXT, `explanation` TEXT, `explanation_hindi` TEXT, `student_response` TEXT, `student_score` REAL, `flag` INTEGER, `bookmarked` INTEGER NOT NULL, `section_no` INTEGER, `type` REAL, `negative` INTEGER, `time_taken` INTEGER)");
                // Room keeps the schema identity in this table. The value written below must equal
                // the identity hash passed to RoomOpenHelper at the end of this method, so that an
                // opened file is recognised as matching this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e2aa7e746fa533c0da2ad6809dff9df')");
            }

            // Used when Room rebuilds the schema destructively. The registered callbacks are told
            // only after all four tables are gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `test_answer_details`");
                db.execSQL("DROP TABLE IF EXISTS `temp_resource`");
                db.execSQL("DROP TABLE IF EXISTS `pt_result_questions_cache`");
                if (GalaxyDatabase_Impl.this.mCallbacks != null) {
                    int size = GalaxyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) GalaxyDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                if (GalaxyDatabase_Impl.this.mCallbacks != null) {
                    int size = GalaxyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) GalaxyDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                GalaxyDatabase_Impl.this.mDatabase = db;
                GalaxyDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (GalaxyDatabase_Impl.this.mCallbacks != null) {
                    int size = GalaxyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) GalaxyDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columnsUser = new HashMap(9);
                columnsUser.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, null, 1));
                columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
                columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
                columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
                columnsUser.put("telephone_local_verification_date", new TableInfo.Column("telephone_local_verification_date", "TEXT", true, 0, null, 1));
                columnsUser.put("picture", new TableInfo.Column("picture", "TEXT", true, 0, null, 1));
                columnsUser.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
                columnsUser.put("fcm_token", new TableInfo.Column("fcm_token", "TEXT", true, 0, null, 1));
                HashSet foreignKeysUser = new HashSet(0);
                HashSet indicesUser = new HashSet(0);
                TableInfo infoUser = new TableInfo("user", columnsUser, foreignKeysUser, indicesUser);
                TableInfo existingUser = TableInfo.read(db, "user");
                if (!infoUser.equals(existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(in.vision.galaxyclasses.app.core.database.entity.User).\n Expected:\n" + infoUser + "\n Found:\n" + existingUser);
                }
                HashMap columnsTestAnswer = new HashMap(9);
                columnsTestAnswer.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 1, null, 1));
                columnsTestAnswer.put("test_id", new TableInfo.Column("test_id", "INTEGER", true, 2, null, 1));
                columnsTestAnswer.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 3, null, 1));
                columnsTestAnswer.put("section_number", new TableInfo.Column("section_number", "INTEGER", true, 0, null, 1));
                columnsTestAnswer.put("attempted_answer", new TableInfo.Column("attempted_answer", "TEXT", true, 0, null, 1));
                columnsTestAnswer.put("time_spent", new TableInfo.Column("time_spent", "INTEGER", true, 0, null, 1));
                columnsTestAnswer.put("is_marked_for_review", new TableInfo.Column("is_marked_for_review", "INTEGER", true, 0, null, 1));
                columnsTestAnswer.put("is_syncing", new TableInfo.Column("is_syncing", "INTEGER", true, 0, null, 1));
                columnsTestAnswer.put("has_changed", new TableInfo.Column("has_changed", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysTestAnswer = new HashSet(0);
                HashSet indicesTestAnswer = new HashSet(0);
                TableInfo infoTestAnswer = new TableInfo("test_answer_details", columnsTestAnswer, foreignKeysTestAnswer, indicesTestAnswer);
                TableInfo existingTestAnswer = TableInfo.read(db, "test_answer_details");
                if (!infoTestAnswer.equals(existingTestAnswer)) {
                    return new RoomOpenHelper.ValidationResult(false, "test_answer_details(in.vision.galaxyclasses.app.core.database.entity.TestAnswers).\n Expected:\n" + infoTestAnswer + "\n Found:\n" + existingTestAnswer);
                }
                HashMap columnsTempResource = new HashMap(7);
                columnsTempResource.put("backend_id", new TableInfo.Column("backend_id", "INTEGER", false, 0, null, 1));
                columnsTempResource.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columnsTempResource.put("short_desc", new TableInfo.Column("short_desc", "TEXT", false, 0, null, 1));
                columnsTempResource.put("long_desc", new TableInfo.Column("long_desc", "TEXT", false, 0, null, 1));
                columnsTempResource.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                columnsTempResource.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                // Not-null is false for id because the AUTOINCREMENT column is declared without
                // NOT NULL, and its key position is 1.
                columnsTempResource.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet foreignKeysTempResource = new HashSet(0);
                HashSet indicesTempResource = new HashSet(0);
                TableInfo infoTempResource = new TableInfo("temp_resource", columnsTempResource, foreignKeysTempResource, indicesTempResource);
                TableInfo existingTempResource = TableInfo.read(db, "temp_resource");
                if (!infoTempResource.equals(existingTempResource)) {
                    return new RoomOpenHelper.ValidationResult(false, "temp_resource(in.vision.galaxyclasses.app.component.resource.model.ResourceDetail).\n Expected:\n" + infoTempResource + "\n Found:\n" + existingTempResource);
                }
                HashMap columnsResultQuestion = new HashMap(26);
                columnsResultQuestion.put("qid", new TableInfo.Column("qid", "INTEGER", false, 1, null, 1));
                columnsResultQuestion.put("q_no_on_paper", new TableInfo.Column("q_no_on_paper", "INTEGER", false, 0, null, 1));
                columnsResultQuestion.put("only_question", new TableInfo.Column("only_question", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("only_question_hindi", new TableInfo.Column("only_question_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_a", new TableInfo.Column("option_a", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_b", new TableInfo.Column("option_b", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_c", new TableInfo.Column("option_c", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_d", new TableInfo.Column("option_d", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_e", new TableInfo.Column("option_e", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_a_hindi", new TableInfo.Column("option_a_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_b_hindi", new TableInfo.Column("option_b_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_c_hindi", new TableInfo.Column("option_c_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_d_hindi", new TableInfo.Column("option_d_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("option_e_hindi", new TableInfo.Column("option_e_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("second_answer", new TableInfo.Column("second_answer", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("explanation_hindi", new TableInfo.Column("explanation_hindi", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("student_response", new TableInfo.Column("student_response", "TEXT", false, 0, null, 1));
                columnsResultQuestion.put("student_score", new TableInfo.Column("student_score", "REAL", false, 0, null, 1));
                columnsResultQuestion.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0, null, 1));
                // bookmarked is the only column in this table checked as not-null, matching its
                // NOT NULL declaration in both createAllTables and migration 2 to 3.
                columnsResultQuestion.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
                columnsResultQuestion.put("section_no", new TableInfo.Column("section_no", "INTEGER", false, 0, null, 1));
                columnsResultQuestion.put("type", new TableInfo.Column("type", "REAL", false, 0, null, 1));
                columnsResultQuestion.put("negative", new TableInfo.Column("negative", "INTEGER", false, 0, null, 1));
                columnsResultQuestion.put("time_taken", new TableInfo.Column("time_taken", "INTEGER", false, 0, null, 1));
                HashSet foreignKeysResultQuestion = new HashSet(0);
                HashSet indicesResultQuestion = new HashSet(0);
                TableInfo infoResultQuestion = new TableInfo("pt_result_questions_cache", columnsResultQuestion, foreignKeysResultQuestion, indicesResultQuestion);
                TableInfo existingResultQuestion = TableInfo.read(db, "pt_result_questions_cache");
                if (!infoResultQuestion.equals(existingResultQuestion)) {
                    return new RoomOpenHelper.ValidationResult(false, "pt_result_questions_cache(in.vision.galaxyclasses.app.model.ResultQuestion).\n Expected:\n" + infoResultQuestion + "\n Found:\n" + existingResultQuestion);
                }
                // All four tables matched, so opening proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3e2aa7e746fa533c0da2ad6809dff9df", "a095e9b534fa0ff3dd3b57641f83e96b");
        // The file name comes from the configuration, which is galaxy_database.db when the
        // database is built through GalaxyDatabase.create.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `user`");
            db.execSQL("DELETE FROM `test_answer_details`");
            db.execSQL("DELETE FROM `temp_resource`");
            db.execSQL("DELETE FROM `pt_result_questions_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty, and only the four
        // plain tables are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "test_answer_details", "temp_resource", "pt_result_questions_cache");
    }

    @Override
    public UserDao getUserDao() {
        if (userDao != null) {
            return userDao;
        }
        synchronized(this) {
            if (userDao == null) {
                userDao = new UserDaoImpl(this);
            }
            return userDao;
        }
    }

    @Override
    public TestAnswerDao getTestAnswerDao() {
        if (testAnswerDao != null) {
            return testAnswerDao;
        }
        synchronized(this) {
            if (testAnswerDao == null) {
                testAnswerDao = new TestAnswerDaoImpl(this);
            }
            return testAnswerDao;
        }
    }

    @Override
    public ResourceDao getResourceDao() {
        if (resourceDao != null) {
            return resourceDao;
        }
        synchronized(this) {
            if (resourceDao == null) {
                resourceDao = new RoomResourceDao(this);
            }
            return resourceDao;
        }

    }

    @Override // in.vision.galaxyclasses.app.core.database.GalaxyDatabase
    public QuestionCacheDao getQuestionCacheDao() {
        if (questionCacheDao != null) {
            return questionCacheDao;
        }
        synchronized(this) {
            if (questionCacheDao == null) {
                questionCacheDao = new RoomQuestionCacheDao(this);
            }
            return questionCacheDao;
        }
    }
}
