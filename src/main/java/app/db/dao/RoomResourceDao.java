/*
 * Stores ResourceDetail objects in the temp_resource table and reads them back, following the same
 * pattern as the question cache. insertAll binds each object's seven fields by position into an
 * INSERT OR REPLACE and runs the whole batch in one transaction. clearAll deletes every row in its
 * own transaction, and getAll maps each returned row through cursorToResource. Both statements and
 * the query share the single RoomDatabase passed to the constructor.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.content.ResourceDetail;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomResourceDao implements ResourceDao {
    private final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter<ResourceDetail> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public RoomResourceDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new androidx.room.EntityInsertionAdapter<ResourceDetail>(database) {
            @Override
            public String createQuery() {
                // Parameters 1 to 7 follow this column list: backend_id is filled from
                // getResourceId, not getId, and id comes last.
                return "INSERT OR REPLACE INTO `temp_resource` (`backend_id`,`title`,`short_desc`,`long_desc`,`date`,`image`,`id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ResourceDetail value) {
                if (value.getResourceId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, value.getResourceId().intValue());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getShortDesc() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getShortDesc());
                }
                if (value.getLongDesc() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getLongDesc());
                }
                if (value.getDate() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getDate());
                }
                if (value.getImage() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getImage());
                }
                if (value.getId() == null) {
                    statement.bindNull(7);
                }
                else {
                    // id is bound as a long with no intValue step, unlike backend_id, which is
                    // reduced to an int first.
                    statement.bindLong(7, value.getId());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM temp_resource";
            }
        };
    }

    /**
     * Rebuilds one ResourceDetail through its constructor, passing values in the same order as the
     * columns. A missing column (index -1) or a NULL cell gives null for that argument; for
     * example, a row whose id is NULL yields a ResourceDetail with a null id.
     */
    private ResourceDetail cursorToResource(Cursor cursor) {
        Integer backendId = null;
        int backendIdIndex = cursor.getColumnIndex("backend_id");
        int titleIndex = cursor.getColumnIndex("title");
        int shortDescIndex = cursor.getColumnIndex("short_desc");
        int longDescIndex = cursor.getColumnIndex("long_desc");
        int dateIndex = cursor.getColumnIndex("date");
        int imageIndex = cursor.getColumnIndex("image");
        int idIndex = cursor.getColumnIndex("id");

        if (backendIdIndex != -1 && !cursor.isNull(backendIdIndex)) {
            backendId = Integer.valueOf(cursor.getInt(backendIdIndex));
        }
        String title = titleIndex == -1 ? null : cursor.getString(titleIndex);
        String shortDesc = shortDescIndex == -1 ? null : cursor.getString(shortDescIndex);
        String longDesc = longDescIndex == -1 ? null : cursor.getString(longDescIndex);
        String date = dateIndex == -1 ? null : cursor.getString(dateIndex);
        String image = imageIndex == -1 ? null : cursor.getString(imageIndex);
        Long id = idIndex == -1 || cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
        return new ResourceDetail(backendId, title, shortDesc, longDesc, date, image, id);
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released in finally, so it returns
        // to the pool even when the delete fails.
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<ResourceDetail> resources) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes through one transaction: an exception on any element leaves
            // setTransactionSuccessful uncalled, and endTransaction then rolls the entire batch
            // back.
            insertionAdapter.insert(resources);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ResourceDetail> getAll() {
        // There is no ORDER BY, so the query sets no order for the rows in the returned list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM temp_resource", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            List<ResourceDetail> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursorToResource(cursor));
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
