/*
 * Runs one answer-table database operation for the test screen off the UI thread and reports the
 * outcome back to the activity. The constructor fixes the context, an optional progress message
 * and the DbOperation. onPreExecute then fetches the DAO from AppController.database and, for a
 * non-blank message, shows a dialog. doInBackground switches on the operation, reads its string
 * params by position and returns a Triple of the operation, a success flag and a payload, which is
 * Unit for writes and a List for fetches. On success, onPostExecute dismisses a showing dialog and
 * hands the Triple to TestActivity.onDbOperationResult.
 */
package app.test.async;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;

import java.util.List;

import kotlin.text.StringsKt;

import app.db.dao.TestAnswerDao;

import kotlin.Triple;
import kotlin.Unit;

import logging.Logger;

import app.test.model.DbOperation;

public final class TestDbAsyncTask extends AsyncTask<String, Boolean, Triple<? extends DbOperation, Boolean, ? extends Object>> {
    /**
     * Set only when onPreExecute manages to show the message dialog; it stays null for a blank
     * message or after a BadTokenException, and onPostExecute then skips dismissal.
     */
    private AlertDialog alertDialog;
    /**
     * Themes the dialog and is cast to TestActivity in onPostExecute, so it must be that activity.
     */
    private Context context;
    /**
     * Text for the progress dialog; a blank or whitespace-only value means no dialog is shown.
     */
    private String dialogMessage;
    /**
     * Chooses the branch taken in doInBackground and is returned as the first element of every
     * result.
     */
    private DbOperation dbOperation;
    /**
     * Filled in onPreExecute rather than in the constructor, so doInBackground relies on AsyncTask
     * running onPreExecute first; if it is still null there, each branch throws through
     * throwUninitializedPropertyAccessException.
     */
    private TestAnswerDao testAnswersDao;

    /**
     * Runs on the UI thread with the value returned by doInBackground. A false success flag, which
     * comes back for INSERT_ANSWERS and for operations without a branch, ends here with no
     * dismissal and no callback, so the activity only hears about operations that succeeded.
     */
    @Override
    protected void onPostExecute(Triple<? extends DbOperation, Boolean, ? extends Object> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getSecond().booleanValue()) {
            AlertDialog alertDialog = this.alertDialog;
            AlertDialog dialogToDismiss = null;
            if (alertDialog != null) {
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    alertDialog = null;
                }
                // Only a dialog that is still showing is dismissed.
                if (alertDialog.isShowing()) {
                    AlertDialog currentDialog = this.alertDialog;
                    if (currentDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    } else {
                        dialogToDismiss = currentDialog;
                    }
                    dialogToDismiss.dismiss();
                }
            }
            ((TestActivity) this.context).onDbOperationResult(result);
        }
    }

    /**
     * All three arguments are checked for null up front, so the switch in doInBackground never
     * sees a null operation.
     */
    public TestDbAsyncTask(Context context, String dialogMessage, DbOperation dbOperation) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dialogMessage, "dialogMessage");
        Intrinsics.checkNotNullParameter(dbOperation, "dbOperation");
        this.context = context;
        this.dialogMessage = dialogMessage;
        this.dbOperation = dbOperation;
    }

    /**
     * Runs on the UI thread before doInBackground, and is where the DAO is obtained.
     */
    @Override
    protected void onPreExecute() {
        this.testAnswersDao = AppController.database.getTestAnswerDao();
        // The message is trimmed before the blank check, so a value such as "   " shows no dialog.
        if (!StringsKt.isBlank(StringsKt.trim(this.dialogMessage).toString())) {
            try {
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppTheme_AlertDialog)).setMessage(this.dialogMessage).show();
                Intrinsics.checkNotNullExpressionValue(dialog, "Builder(ContextThemeWrap…age(dialogMessage).show()");
                this.alertDialog = dialog;
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a worker thread and reads params by position. The three update operations pass
     * params[0], params[1] and params[2] to the DAO and need all three, or an
     * ArrayIndexOutOfBoundsException is thrown. FETCH_ALL_FOR_SECTION_NUMBER uses two params,
     * DELETE_ALL_ENTRIES uses none, and every other handled operation uses one.
     */
    @Override
    protected Triple<DbOperation, Boolean, Object> doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Logger.d("doInBackground : TYPE", Intrinsics.stringPlus("is ", this.dbOperation));
        int length = params.length;
        // Each param is logged with its index in the tag, e.g. "PARAMS 0".
        for (int i = 0; i < length; i++) {
            Logger.d(Intrinsics.stringPlus("PARAMS ", i), Intrinsics.stringPlus(" are ", params[i]));
        }
        DbOperation dbOperation = this.dbOperation;
        TestAnswerDao resolvedDao = null;
        switch (dbOperation) {
            // Breaks out to the shared result at the end, so this operation reports failure.
            case INSERT_ANSWERS:
                Logger.d("Test DB Ops AsyncTask", "This case doesn't use this class");
                break;
            case UPDATE_MARKED_FOR_REVIEW: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.updateMarkedForReviewForQuestion$default(dao, params[0], params[1], params[2], 0L, 8, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case UPDATE_QUESTION_TIME: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                // The time string is parsed as a double and floored before it is stored, e.g.
                // "12.7" becomes 12.0 and is passed as "12.0"; a non-numeric value throws
                // NumberFormatException on the worker thread.
                TestAnswerDao.TestAnswerDaoDefaults.updateTimeForQuestion$default(dao, params[0], params[1], String.valueOf(Math.floor(Double.parseDouble(params[2]))), 0L, 8, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case UPDATE_QUESTION_ANSWER: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.updateAnswerForQuestion$default(dao, params[0], params[1], params[2], 0L, 8, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case FETCH_ALL_FOR_SECTION_NUMBER: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                // Fetch branches return the DAO's List as the payload, and onPostExecute forwards
                // it to the activity.
                List fetchAllRowsForSectionNumber = TestAnswerDao.TestAnswerDaoDefaults.fetchAllRowsForSectionNumber$default(dao, params[0], params[1], 0L, 4, null);
                return new Triple<>(operation, success, fetchAllRowsForSectionNumber);
            }
            case FETCH_ALL_FOR_TEST_ID: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                List fetchAllRowsForTestId = TestAnswerDao.TestAnswerDaoDefaults.fetchAllRowsForTestId$default(dao, params[0], 0L, 2, null);
                return new Triple<>(operation, success, fetchAllRowsForTestId);
            }
            case FETCH_ALL_ELIGIBLE_SYNCING: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                List fetchAllRowsForSyncing = TestAnswerDao.TestAnswerDaoDefaults.fetchAllRowsForSyncing$default(dao, params[0], 0L, 2, null);
                return new Triple<>(operation, success, fetchAllRowsForSyncing);
            }
            case SYNC_API_STARTED: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.syncingAPIHasStarted$default(dao, params[0], 0L, 2, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case SYNC_API_STOPPED: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.syncingAPIHasStopped$default(dao, params[0], 0L, 2, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case CHANGE_SYNC_HAS_CHANGED_TO_NOT_CHANGED: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.changeHasChangedToNotChanged$default(dao, params[0], 0L, 2, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case CHANGE_SYNC_HAS_CHANGED_WHEN_SYNCING_TO_HAS_CHANGED: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                // Unlike the neighbouring branches, this one calls the helper without the $default
                // suffix, still passing params[0].
                TestAnswerDao.TestAnswerDaoDefaults.changeHasChangedWhenSyncingToHasChanged(dao, params[0], 0L, 2, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            case DELETE_FOR_TEST_ID: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                    dao = null;
                }
                TestAnswerDao.TestAnswerDaoDefaults.deleteAllForTestId$default(dao, params[0], 0L, 2, null);
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            // Reads no params and calls deleteAll on the DAO directly instead of going through a
            // TestAnswerDaoDefaults helper.
            case DELETE_ALL_ENTRIES: {
                DbOperation operation = this.dbOperation;
                Boolean success = Boolean.TRUE;
                TestAnswerDao dao = this.testAnswersDao;
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testAnswersDao");
                } else {
                    resolvedDao = dao;
                }
                resolvedDao.deleteAll();
                Unit unit = Unit.INSTANCE;
                return new Triple<>(operation, success, unit);
            }
            default:
                break;
        }
        // Reached for INSERT_ANSWERS and for any operation without a branch; the false flag makes
        // onPostExecute do nothing, and the payload is an empty string.
        DbOperation operation = this.dbOperation;
        return new Triple<>(operation, Boolean.FALSE, "");
    }
}
