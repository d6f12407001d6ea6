/*
 * Implements the user DAO on Room against the user table, with the same pattern as the answer DAO:
 * an insertion adapter plus shared statements that are acquired, bound, run in a transaction and
 * released, and one pooled query for reading. getAllUsers maps every row through readUser. logout
 * does not delete the row; it rewrites it in place with mid 0 and fixed placeholder fields, so
 * later reads of that row report mid 0.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.db.entity.User;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDaoImpl implements UserDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<User> insertionAdapter;

    private final SharedSQLiteStatement updateTelephoneVerificationStatement;

    private final SharedSQLiteStatement updateFcmTokenStatement;

    private final SharedSQLiteStatement logoutStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        // INSERT OR ABORT: inserting a user whose key already exists fails with a constraint
        // error, and insert's transaction then rolls back.
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `user` (`mid`,`first_name`,`last_name`,`email`,`mobile`,`telephone_local_verification_date`,`picture`,`session_id`,`fcm_token`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // mid is the only column bound without a null check; each string field that is
                // null is stored as NULL.
                stmt.bindLong(1, value.getMid());
                if (value.getFirstName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastName());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEmail());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMobile());
                }
                if (value.getMobileVerificationDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobileVerificationDate());
                }
                if (value.getPicture() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPicture());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSessionId());
                }
                if (value.getFcmToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFcmToken());
                }
            }
        };
        this.updateTelephoneVerificationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on mid only, so a mid that no row holds changes nothing.
                return "UPDATE user SET telephone_local_verification_date = ? WHERE mid = ?";
            }
        };
        this.updateFcmTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE user SET fcm_token = ? WHERE mid = ?";
            }
        };
        this.logoutStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Sets mid to 0 and first_name to a fixed text, and empties last_name, email,
                // mobile, the verification date and picture; session_id and fcm_token stay as they
                // were.
                return "UPDATE user SET mid=0, first_name=\"Login\",last_name=\"\", email=\"\", mobile=\"\",telephone_local_verification_date=\"\", picture=\"\"WHERE mid=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every user row, after which getAllUsers returns an empty list.
                return "DELETE FROM user";
            }
        };
    }

    @Override
    public void insert(final User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTelephoneVerificationDate(final long mid, final String mobileVerificationDate) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateTelephoneVerificationStatement.acquire();
        if (mobileVerificationDate == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, mobileVerificationDate);
        }
        _stmt.bindLong(2, mid);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release stays in finally after endTransaction, so the statement is freed even when
            // the update throws.
            this.updateTelephoneVerificationStatement.release(_stmt);
        }
    }

    @Override
    public void logout(final long mid) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.logoutStatement.acquire();
        _stmt.bindLong(1, mid);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.logoutStatement.release(_stmt);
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
    public List<User> getAllUsers() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item = readUser(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the cursor's current row. A column absent from the result (index -1) gives 0 for mid
     * and null for each string field, and a stored NULL string also comes back as null.
     */
    private User readUser(final Cursor cursor) {
        final int _cursorIndexOfMid = cursor.getColumnIndex("mid");
        final int _cursorIndexOfFirstName = cursor.getColumnIndex("first_name");
        final int _cursorIndexOfLastName = cursor.getColumnIndex("last_name");
        final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
        final int _cursorIndexOfMobile = cursor.getColumnIndex("mobile");
        final int _cursorIndexOfMobileVerificationDate = cursor.getColumnIndex("telephone_local_verification_date");
        final int _cursorIndexOfPicture = cursor.getColumnIndex("picture");
        final int _cursorIndexOfSessionId = cursor.getColumnIndex("session_id");
        final int _cursorIndexOfFcmToken = cursor.getColumnIndex("fcm_token");
        final long _tmpMid;
        if (_cursorIndexOfMid == -1) {
            _tmpMid = 0;
        } else {
            _tmpMid = cursor.getLong(_cursorIndexOfMid);
        }
        final String _tmpFirstName;
        if (_cursorIndexOfFirstName == -1) {
            _tmpFirstName = null;
        } else {
            _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursorIndexOfLastName == -1) {
            _tmpLastName = null;
        } else {
            _tmpLastName = cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpEmail;
        if (_cursorIndexOfEmail == -1) {
            _tmpEmail = null;
        } else {
            _tmpEmail = cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpMobile;
        if (_cursorIndexOfMobile == -1) {
            _tmpMobile = null;
        } else {
            _tmpMobile = cursor.getString(_cursorIndexOfMobile);
        }
        final String _tmpMobileVerificationDate;
        if (_cursorIndexOfMobileVerificationDate == -1) {
            _tmpMobileVerificationDate = null;
        } else {
            _tmpMobileVerificationDate = cursor.getString(_cursorIndexOfMobileVerificationDate);
        }
        final String _tmpPicture;
        if (_cursorIndexOfPicture == -1) {
            _tmpPicture = null;
        } else {
            _tmpPicture = cursor.getString(_cursorIndexOfPicture);
        }
        final String _tmpSessionId;
        if (_cursorIndexOfSessionId == -1) {
            _tmpSessionId = null;
        } else {
            _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpFcmToken;
        if (_cursorIndexOfFcmToken == -1) {
            _tmpFcmToken = null;
        } else {
            _tmpFcmToken = cursor.getString(_cursorIndexOfFcmToken);
        }
        // Arguments follow the insert column order, from mid first to fcm_token last.
        final User _user = new User(_tmpMid, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpMobile, _tmpMobileVerificationDate, _tmpPicture, _tmpSessionId, _tmpFcmToken);
        return _user;
    }
}
