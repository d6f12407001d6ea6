/*
 * Holds the two schema upgrades for GalaxyDatabase: 1 to 2 adds temp_resource and 2 to 3 adds
 * pt_result_questions_cache, each with CREATE TABLE IF NOT EXISTS. getMigrations lists them in
 * version order for the database builder, so a file at version 1 runs both in turn to reach
 * version 3, the version the schema delegate declares.
 */
package in.vision.galaxyclasses.app.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GalaxyMigrations {
    public static final Companion Companion = new Companion(null);
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // IF NOT EXISTS makes this step leave alone a file that already has the table, rather
            // than failing.
            database.execSQL("CREATE TABLE IF NOT EXISTS `temp_resource` (`backend_id` INTEGER, `title` TEXT, `short_desc` TEXT, `long_desc` TEXT, `date` TEXT, `image` TEXT, `id` INTEGER PRIMARY KEY)");
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Only the new table is created; the tables from earlier versions are not touched.
            database.execSQL("CREATE TABLE IF NOT EXISTS `pt_result_questions_cache` (`qid` INTEGER PRIMARY KEY,`q_no_on_paper` INTEGER,`only_question` TEXT,`only_question_hindi` TEXT,`option_a` TEXT,`option_b` TEXT,`option_c` TEXT,`option_d` TEXT,`option_e` TEXT,`option_a_hindi` TEXT,`option_b_hindi` TEXT,`option_c_hindi` TEXT,`option_d_hindi` TEXT,`option_e_hindi` TEXT,`answer` TEXT,`second_answer` TEXT,`explanation` TEXT,`explanation_hindi` TEXT,`student_response` TEXT,`student_score` REAL,`flag` INTEGER,`bookmarked` INTEGER NOT NULL,`section_no` INTEGER,`type` REAL,`negative` INTEGER,`time_taken` INTEGER)");
        }
    };

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new array on each call; the builder takes a copy of it, and the order follows
         * the start versions 1 then 2.
         */
        public final Migration[] getMigrations() {
            return new Migration[]{GalaxyMigrations.getMigration1To2(), GalaxyMigrations.getMigration2To3()};
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }


    public static final Migration getMigration2To3() {
        return migration2To3;
    }

}
