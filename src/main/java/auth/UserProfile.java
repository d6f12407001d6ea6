/*
 * Maps a member profile JSON object onto fields through Gson names such as member_id and
 * telephone_local, and exposes most of them through getters.
 */
package auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserProfile {

    /**
     * A response without member_id leaves this at 0.
     */
    @Expose
    @SerializedName("member_id")
    private long memberId;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * These three optional fields start as null, so a response that omits them leaves null, and
     * the getters return it unchanged.
     */
    @Expose
    @SerializedName("telephone_local")
    private String telephoneLocal = null;

    @Expose
    @SerializedName("telephone_local_verification_date")
    private String telephoneLocalVerificationDate = null;

    @Expose
    @SerializedName("photo")
    private String photo = null;

    public final String getFirstname() {
        return this.firstname;
    }

    public final String getLastname() {
        return this.lastname;
    }

    public final long getMemberId() {
        return this.memberId;
    }

    public final String getTelephoneLocal() {
        return this.telephoneLocal;
    }

    public final String getTelephoneLocalVerificationDate() {
        return this.telephoneLocalVerificationDate;
    }

    public final String getPhoto() {
        return this.photo;
    }
}
