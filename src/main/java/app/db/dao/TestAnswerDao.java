/*
 * Declares the data-access contract for per-question test answers of one member, with a small sync
 * protocol on each row: has_changed marks edits and is_syncing marks rows handed to a sync. Edits
 * set has_changed to 1, or to 2 while the row is being synced. syncingAPIHasStarted flags the
 * changed rows, and the end-of-sync calls clear that flag and settle has_changed so edits made
 * mid-sync are kept for the next round. The nested bridge class fills in a left-out member id from
 * the first stored user, then forwards to the same DAO method.
 */
package app.db.dao;

import app.db.entity.TestAnswers;

import in.vision.galaxyclasses.app.AppController;

import java.util.List;

// has_changed: 0 = unchanged, 1 = changed, 2 = changed while a sync was running
public interface TestAnswerDao {
    /**
     * Static handle on the Companion singleton, which carries no members of its own.
     */
    Companion COMPANION = Companion.INSTANCE;


    /**
     * The implementation uses INSERT OR REPLACE, so a row that clashes on the table's key
     * overwrites the old one instead of failing.
     */
    void insert(TestAnswers testAnswers);

    //update time spent for this question
    void updateTimeForQuestion(String questionId, String testId, String additionalSeconds, long memberId);

    //update the review mark for this question
    void updateMarkedForReviewForQuestion(String questionId, String testId, String isMarkedForReview, long memberId);

    //update the attempted answer for this question
    void updateAnswerForQuestion(String questionId, String testId, String attemptedAnswer, long memberId);

    //flag the changed rows of a test as being synced
    void syncingAPIHasStarted(String testId, long memberId);

    //synced rows that were not edited meanwhile become unchanged
    void changeHasChangedToNotChanged(String testId, long memberId);

    //synced rows that were edited meanwhile stay changed
    void changeHasChangedWhenSyncingToHasChanged(String testId, long memberId);

    //end the sync: edited-while-syncing rows stay changed, the rest become unchanged
    void syncingAPIHasStopped(String testId, long memberId);

    /**
     * Returns every answer row for this member and test, whatever its sync state; an empty list,
     * not null, when none match.
     */
    public List<TestAnswers> fetchAllRowsForTestId(String testId, long memberId);


    /**
     * Same filter as fetchAllRowsForTestId plus a match on section_number.
     */
    public List<TestAnswers> fetchAllRowsForSectionNumber(String testId, String sectionNumber, long memberId);


    //rows still waiting to be synced
    public List<TestAnswers> fetchAllRowsForSyncing(String testId, long memberId);

    /**
     * Removes only this member's rows for one test; rows of other members or other tests stay.
     */
    public void deleteAllForTestId(String testId, long memberId);


    /**
     * Empties the whole table for every member and test.
     */
    public void deleteAll();


    /**
     * Holder with a private constructor, so INSTANCE is its one instance.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }


    // Default-argument bridges: a member id left out defaults to the current user's id
    final class TestAnswerDaoDefaults {

        /**
         * Every bridge below follows one pattern: mask has one bit per parameter after dao, with
         * value 1 << index, set when the caller left that argument out, and a non-null handler is
         * refused with UnsupportedOperationException. Here memberId is the second parameter (index
         * 1), so bit 2 selects the default: mask 2 replaces it, mask 0 forwards the caller's
         * value.
         */
        public static void syncingAPIHasStarted$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncingAPIHasStarted");
            } else {

                // With the bit set, the passed memberId is ignored and replaced by the mid of the
                // first element of getAllUsers; for an empty user list, get(0) throws
                // IndexOutOfBoundsException and nothing is forwarded.
                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.syncingAPIHasStarted(testId, memberId);
            }
        }


        /**
         * Same pattern: mask bit 2 means memberId was left out.
         */
        public static void changeHasChangedToNotChanged$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeHasChangedToNotChanged");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.changeHasChangedToNotChanged(testId, memberId);
            }
        }


        /**
         * Same default pattern as its neighbours, with bit 2 standing for memberId.
         */
        public static void changeHasChangedWhenSyncingToHasChanged(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeHasChangedWhenSyncingToHasChanged");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.changeHasChangedWhenSyncingToHasChanged(testId, memberId);
            }
        }


        public static void syncingAPIHasStopped$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncingAPIHasStopped");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.syncingAPIHasStopped(testId, memberId);
            }
        }


        /**
         * Returns the List from the DAO call unchanged; bit 2 again selects the default member id.
         */
        public static List fetchAllRowsForTestId$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchAllRowsForTestId");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                return dao.fetchAllRowsForTestId(testId, memberId);
            }
        }


        public static List fetchAllRowsForSyncing$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchAllRowsForSyncing");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                return dao.fetchAllRowsForSyncing(testId, memberId);
            }
        }

        /**
         * Here memberId is the third parameter (index 2), so its bit is 4. For example, mask 4
         * replaces memberId, while bit 2 would stand for sectionNumber, which this bridge has no
         * default for and forwards as given.
         */
        public static List fetchAllRowsForSectionNumber$default(TestAnswerDao dao, String testId, String sectionNumber, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchAllRowsForSectionNumber");
            } else {

                if ((mask & 4) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                return dao.fetchAllRowsForSectionNumber(testId, sectionNumber, memberId);
            }
        }

        public static void deleteAllForTestId$default(TestAnswerDao dao, String testId, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAllForTestId");
            } else {

                if ((mask & 2) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.deleteAllForTestId(testId, memberId);
            }
        }


        /**
         * Three parameters precede memberId, so it is index 3 and bit 8 selects the default;
         * questionId, testId and the seconds value are forwarded as given.
         */
        public static void updateTimeForQuestion$default(TestAnswerDao dao, String questionId, String testId, String additionalSeconds, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTimeForQuestion");
            } else {

                if ((mask & 8) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.updateTimeForQuestion(questionId, testId, additionalSeconds, memberId);
            }
        }


        /**
         * Same layout as updateTimeForQuestion$default: bit 8 marks a left-out memberId.
         */
        public static void updateMarkedForReviewForQuestion$default(TestAnswerDao dao, String questionId, String testId, String isMarkedForReview, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMarkedForReviewForQuestion");
            } else {

                if ((mask & 8) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.updateMarkedForReviewForQuestion(questionId, testId, isMarkedForReview, memberId);
            }
        }


        /**
         * Same layout again; only memberId can be defaulted, through bit 8.
         */
        public static void updateAnswerForQuestion$default(TestAnswerDao dao, String questionId, String testId, String attemptedAnswer, long memberId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateAnswerForQuestion");
            } else {

                if ((mask & 8) != 0) {
                    memberId = AppController.appComponent.getDatabase().getUserDao().getAllUsers().get(0).getMid();
                }

                dao.updateAnswerForQuestion(questionId, testId, attemptedAnswer, memberId);
            }
        }
    }
}
