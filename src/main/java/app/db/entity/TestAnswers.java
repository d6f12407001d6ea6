/*
 * Holds one member's recorded answer to one question in a test section, with its time spent and
 * three integer flags. Equality, hashing and toString cover all nine fields. The second
 * constructor fills in defaults for the three flags, and timeSpent is the only field with a
 * setter. Because timeSpent takes part in equals and hashCode, calling setTimeSpent changes an
 * instance's hash. An instance held as a key in a hash-based collection must not be changed this
 * way.
 */
package app.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TestAnswers {
   public static final TestAnswers.Companion Companion = new TestAnswers.Companion((DefaultConstructorMarker)null);
   private int hasChanged;
   private String attemptedAnswer;
   private int isMarkedForReview;
   private int isSyncing;
   private long memberId;
   private int questionId;
   private int sectionNo;
   private int testId;
   private int timeSpent;

   public TestAnswers(long memberId, int testId, int questionId, int sectionNo, String attemptedAnswer, int timeSpent, int isMarkedForReview, int isSyncing, int hasChanged) {
      // A null answer is rejected with an exception before any field is set. The other parameters
      // are primitives and need no check.
      Intrinsics.checkNotNullParameter(attemptedAnswer, "attemptedAnswer");
      this.memberId = memberId;
      this.testId = testId;
      this.questionId = questionId;
      this.sectionNo = sectionNo;
      this.attemptedAnswer = attemptedAnswer;
      this.timeSpent = timeSpent;
      this.isMarkedForReview = isMarkedForReview;
      this.isSyncing = isSyncing;
      this.hasChanged = hasChanged;
   }

   // Flags whose bit is set in mask default to 0.
   public TestAnswers(long memberId, int testId, int questionId, int sectionNo, String attemptedAnswer, int timeSpent, int isMarkedForReview, int isSyncing, int hasChanged, int mask, DefaultConstructorMarker marker) {
      // Bits 64, 128 and 256 map to isMarkedForReview, isSyncing and hasChanged. With mask 192 (64
      // + 128), for example, the first two become 0 and hasChanged keeps the value passed in.
      // Other mask bits have no effect here.
      this(memberId, testId, questionId, sectionNo, attemptedAnswer, timeSpent, (mask & 64) != 0 ? 0 : isMarkedForReview, (mask & 128) != 0 ? 0 : isSyncing, (mask & 256) != 0 ? 0 : hasChanged);
   }

   @Override
   public String toString() {
      return "TestAnswers(memberId=" + this.memberId + ", testId=" + this.testId + ", questionId=" + this.questionId + ", sectionNo=" + this.sectionNo + ", attemptedAnswer=" + this.attemptedAnswer + ", timeSpent=" + this.timeSpent + ", isMarkedForReview=" + this.isMarkedForReview + ", isSyncing=" + this.isSyncing + ", hasChanged=" + this.hasChanged + ")";
   }

   @Override
   public int hashCode() {
      // Combines the same nine fields that equals compares, in the same order, each step
      // multiplying the running value by 31. Equal instances therefore get equal hashes.
      return (((((((Long.hashCode(this.memberId) * 31 + Integer.hashCode(this.testId)) * 31 + Integer.hashCode(this.questionId)) * 31 + Integer.hashCode(this.sectionNo)) * 31 + this.attemptedAnswer.hashCode()) * 31 + Integer.hashCode(this.timeSpent)) * 31 + Integer.hashCode(this.isMarkedForReview)) * 31 + Integer.hashCode(this.isSyncing)) * 31 + Integer.hashCode(this.hasChanged);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TestAnswers)) {
         return false;
      } else {
         TestAnswers answers = (TestAnswers)other;
         if (this.memberId != answers.memberId) {
            return false;
         } else if (this.testId != answers.testId) {
            return false;
         } else if (this.questionId != answers.questionId) {
            return false;
         } else if (this.sectionNo != answers.sectionNo) {
            return false;
         } else if (!Intrinsics.areEqual(this.attemptedAnswer, answers.attemptedAnswer)) {
            return false;
         } else if (this.timeSpent != answers.timeSpent) {
            return false;
         } else if (this.isMarkedForReview != answers.isMarkedForReview) {
            return false;
         } else if (this.isSyncing != answers.isSyncing) {
            return false;
         } else {
            return this.hasChanged == answers.hasChanged;
         }
      }
   }

   public final String getAttemptedAnswer() {
      return this.attemptedAnswer;
   }

   public final int getHasChanged() {
      return this.hasChanged;
   }

   public final long getMemberId() {
      return this.memberId;
   }

   public final int getQuestionId() {
      return this.questionId;
   }

   public final int getSectionNo() {
      return this.sectionNo;
   }

   public final int getTestId() {
      return this.testId;
   }

   public final int getTimeSpent() {
      return this.timeSpent;
   }

   /**
    * Returns the stored int flag, not a boolean. Callers compare it with their own values, and 0
    * is the default that the masked constructor gives.
    */
   public final int isMarkedForReview() {
      return this.isMarkedForReview;
   }

   /**
    * Also an int flag, and it also defaults to 0 through the masked constructor.
    */
   public final int isSyncing() {
      return this.isSyncing;
   }

   /**
    * Changes the hash of this instance (see the class note on hash-based collections).
    */
   public final void setTimeSpent(int timeSpent) {
      this.timeSpent = timeSpent;
   }

   /**
    * Has no members beyond its two constructors. The public one takes an ignored marker and
    * delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
