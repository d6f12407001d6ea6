/*
 * Wraps a Context so that files, caches, databases and shared preferences land in their own
 * namespace. Each directory getter returns a child named by subdirectory under the wrapped
 * context's directory, and preference names get the prefix and a colon; for prefix "p" and name
 * "settings" the stored name is "p:settings". Both database openers go through getDatabasePath, so
 * databases share the same subdirectory.
 */
package util.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class PrefixedContextWrapper extends ContextWrapper {
    private final String prefix;
    private final String subdirectory;

    public PrefixedContextWrapper(Context context, String prefix, String subdir) {
        super(context);
        this.prefix = prefix;
        this.subdirectory = subdir;
    }

    @Override
    public File getCacheDir() {
        // Only the path is built here; unlike getDatabasePath, this does not create the directory.
        return new File(super.getCacheDir(), this.subdirectory);
    }

    @Override
    public File getDatabasePath(String name) {
        // The subdirectory sits beside the normal database file, under its parent; mkdirs creates
        // it when missing, and its return value is ignored because it is false also when the
        // directory already exists.
        File file = new File(super.getDatabasePath(name).getParentFile(), this.subdirectory);
        file.mkdirs();
        return new File(file, name);
    }

    @Override
    @TargetApi(8)
    public File getExternalCacheDir() {
        // If the wrapped context returns null, java.io.File treats the null parent as absent and
        // the result is the relative path subdirectory alone.
        return new File(super.getExternalCacheDir(), this.subdirectory);
    }

    @Override
    @TargetApi(8)
    public File getExternalFilesDir(String type) {
        return new File(super.getExternalFilesDir(type), this.subdirectory);
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), this.subdirectory);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(this.prefix + ":" + name, mode);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Opens the file through SQLiteDatabase directly, at the prefixed path, so the mode
        // argument is not used.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    @TargetApi(11)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same as the three-argument form, also passing the error handler, with the path given as
        // a string.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
