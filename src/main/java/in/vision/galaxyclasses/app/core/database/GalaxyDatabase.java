/*
 * Defines the app's Room database. Companion.create builds the file-backed instance and registers
 * the migrations from GalaxyMigrations. The abstract getters expose one DAO each. The user table
 * is handled as holding a single row: getUser reads the first row or throws, replaceUser deletes
 * every row and inserts one, and updateUserField combines the two to change the session id or the
 * FCM token while carrying over the other.
 */
package in.vision.galaxyclasses.app.core.database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.db.dao.QuestionCacheDao;
import app.db.dao.ResourceDao;
import app.db.dao.TestAnswerDao;
import app.db.dao.UserDao;

import database.DatabaseException;

import app.db.entity.User;

import in.vision.galaxyclasses.app.AppController;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GalaxyDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);

    /**
     * Chooses which of the two user columns updateUserField overwrites.
     */
    public enum UserField {
        SESSION_ID,
        FCM_TOKEN
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Migrations run in array order from the stored version. fallbackToDestructiveMigration
         * makes Room drop and recreate all tables when no migration path exists, which loses the
         * stored rows.
         */
        public final GalaxyDatabase create(Application application) {
            Intrinsics.checkNotNullParameter(application, "application");
            RoomDatabase.Builder<GalaxyDatabase> builder = Room.databaseBuilder(application, GalaxyDatabase.class, "galaxy_database.db");
            Migration[] migrations = GalaxyMigrations.Companion.getMigrations();
            RoomDatabase build = builder.addMigrations(Arrays.copyOf(migrations, migrations.length)).fallbackToDestructiveMigration().build();
            Intrinsics.checkNotNullExpressionValue(build, "databaseBuilder(\n       …\n                .build()");
            return (GalaxyDatabase) build;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    public abstract QuestionCacheDao getQuestionCacheDao();

    public abstract ResourceDao getResourceDao();

    public abstract TestAnswerDao getTestAnswerDao();

    public abstract UserDao getUserDao();

    /**
     * Throws USER_TABLE_EMPTY when no row exists; if several rows exist, only the first in
     * getAllUsers order is returned.
     */
    public final User getUser() throws DatabaseException {
        List<User> allUsers = getUserDao().getAllUsers();
        if (allUsers.isEmpty()) {
            throw new DatabaseException(DatabaseException.DatabaseErrorCode.USER_TABLE_EMPTY);
        }
        return allUsers.get(0);
    }

    /**
     * Reads the current user through the app-wide database, treating a missing row as null so the
     * carried-over value becomes "". The new row always has id 0, first name "Login" and empty
     * strings for the other profile columns, so earlier profile values are not kept. For example,
     * with session "s1" and token "t1" stored, FCM_TOKEN with "t2" writes session "s1" and token
     * "t2".
     */
    public final void updateUserField(UserField with, String value) {
        User user;
        Intrinsics.checkNotNullParameter(with, "with");
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            user = AppController.appComponent.getDatabase().getUser();
        } catch (DatabaseException e) {
            e.logError();
            user = null;
        }
        GalaxyDatabase database = AppController.appComponent.getDatabase();
        switch (with) {
            case SESSION_ID:
                database.replaceUser(new User(0L, "Login", "", "", "", "", "", value, user == null || user.getFcmToken() == null ? "" : user.getFcmToken()));
                return;
            case FCM_TOKEN:
                database.replaceUser(new User(0L, "Login", "", "", "", "", "", user == null || user.getSessionId() == null ? "" : user.getSessionId(), value));
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Deleting before inserting keeps the table at exactly one row after the call.
     */
    public final void replaceUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        getUserDao().deleteAll();
        getUserDao().insert(user);
    }
}
