package auth;

import z6.a_2;
import z6.c_2;

/**
 * getMemberId returns 0 and the other getters return null for any field that was never assigned.
 */
public final class UserProfile {

    @a_2
    @c_2("member_id")
    private long memberId;

    @a_2
    @c_2("firstname")
    private String firstname;

    @a_2
    @c_2("lastname")
    private String lastname;

    @a_2
    @c_2("email")
    private String email;

    /**
     * These three start as null and no setter exists, so callers must handle null.
     */
    @a_2
    @c_2("telephone_local")
    private String telephoneLocal = null;

    @a_2
    @c_2("telephone_local_verification_date")
    private String telephoneLocalVerificationDate = null;

    @a_2
    @c_2("photo")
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
