/*
 * Holds an immutable user profile: a numeric id plus eight strings for name, contact, picture,
 * session and messaging token. The constructor rejects a null for any of the eight strings, so
 * each getter returns a non-null value. Equality, hashing and toString cover all nine fields. Two
 * checks are derived from the data: whether a mobile verification date is present, and whether the
 * id is non-zero.
 */
package app.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class User {
   public static final User.Companion Companion = new User.Companion((DefaultConstructorMarker)null);
   private final String email;
   private final String fcmToken;
   private final String firstName;
   private final String lastName;
   private final long mid;
   private final String mobile;
   private final String mobileVerificationDate;
   private final String picture;
   private final String sessionId;

   /**
    * Each string is checked before any field is assigned, so a null leaves no partly built object.
    * The id is not checked and may be 0, which hasValidMid reports. The exceptions for the last
    * two parameters name them session_id and fcm_token.
    */
   public User(long mid, String firstName, String lastName, String email, String mobile, String mobileVerificationDate, String picture, String sessionId, String fcmToken) {
      Intrinsics.checkNotNullParameter(firstName, "firstName");
      Intrinsics.checkNotNullParameter(lastName, "lastName");
      Intrinsics.checkNotNullParameter(email, "email");
      Intrinsics.checkNotNullParameter(mobile, "mobile");
      Intrinsics.checkNotNullParameter(mobileVerificationDate, "mobileVerificationDate");
      Intrinsics.checkNotNullParameter(picture, "picture");
      Intrinsics.checkNotNullParameter(sessionId, "session_id");
      Intrinsics.checkNotNullParameter(fcmToken, "fcm_token");
      this.mid = mid;
      this.firstName = firstName;
      this.lastName = lastName;
      this.email = email;
      this.mobile = mobile;
      this.mobileVerificationDate = mobileVerificationDate;
      this.picture = picture;
      this.sessionId = sessionId;
      this.fcmToken = fcmToken;
   }

   @Override
   public String toString() {
      // Labels the last two fields session_id and fcm_token, matching the names used in the
      // constructor checks.
      return "User(mid=" + this.mid + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", email=" + this.email + ", mobile=" + this.mobile + ", mobileVerificationDate=" + this.mobileVerificationDate + ", picture=" + this.picture + ", session_id=" + this.sessionId + ", fcm_token=" + this.fcmToken + ")";
   }

   @Override
   public int hashCode() {
      // Combines the id hash with each string's hash, multiplying by 31 at each step. The fields
      // and their order match equals, so equal users hash alike.
      return (((((((Long.hashCode(this.mid) * 31 + this.firstName.hashCode()) * 31 + this.lastName.hashCode()) * 31 + this.email.hashCode()) * 31 + this.mobile.hashCode()) * 31 + this.mobileVerificationDate.hashCode()) * 31 + this.picture.hashCode()) * 31 + this.sessionId.hashCode()) * 31 + this.fcmToken.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof User)) {
         return false;
      } else {
         User user = (User)other;
         // The long id is compared first, so users with different ids are rejected before any
         // string comparison.
         if (this.mid != user.mid) {
            return false;
         } else if (!Intrinsics.areEqual(this.firstName, user.firstName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lastName, user.lastName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, user.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mobile, user.mobile)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mobileVerificationDate, user.mobileVerificationDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.picture, user.picture)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionId, user.sessionId)) {
            return false;
         } else {
            // Strings are compared by content, so equal text held in separate objects still
            // matches.
            return Intrinsics.areEqual(this.fcmToken, user.fcmToken);
         }
      }
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getFcmToken() {
      return this.fcmToken;
   }

   public final String getFirstName() {
      return this.firstName;
   }

   public final String getLastName() {
      return this.lastName;
   }

   public final long getMid() {
      return this.mid;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final String getMobileVerificationDate() {
      return this.mobileVerificationDate;
   }

   public final String getPicture() {
      return this.picture;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   /**
    * A date that is empty or holds only whitespace, such as "   ", counts as absent and gives
    * false. Any visible character gives true.
    */
   public final boolean hasMobileVerificationDate() {
      // The result is the negation of StringsKt.isBlank on the stored date. The field is never null, so no
      // guard comes before the call.
      return StringsKt.isBlank(this.mobileVerificationDate) ^ true;
   }

   /**
    * Only 0 is treated as invalid. Any other value, including a negative one, gives true.
    */
   public final boolean hasValidMid() {
      return this.mid != 0L;
   }

   /**
    * Has no members beyond its two constructors. The public one takes an ignored marker.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
