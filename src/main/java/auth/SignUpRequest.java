/*
 * Holds the sign-up payload: account type, first and last name, email, phone and password. The
 * constructor rejects any null argument, and the class has no setters, so every field stays
 * non-null. That is what lets equals and hashCode use the fields directly without null guards.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequest {

    private AccountType type;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String password;

    /**
     * The fName and lName parameters fill firstName and lastName, while the null-check messages
     * and toString keep the short names.
     */
    public SignUpRequest(AccountType type, String fName, String lName, String email, String phone, String password) {
        Intrinsics.checkNotNullParameter(type , "type");
        Intrinsics.checkNotNullParameter(fName , "fName");
        Intrinsics.checkNotNullParameter(lName , "lName");
        Intrinsics.checkNotNullParameter(email , "email");
        Intrinsics.checkNotNullParameter(phone , "phone");
        Intrinsics.checkNotNullParameter(password , "password");
        this.type = type;
        this.firstName = fName;
        this.lastName = lName;
        this.email = email;
        this.phone = phone;
        this.password = password;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final AccountType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SignUpRequest)) return false;
        SignUpRequest that = (SignUpRequest)other;
        // Enum constants are singletons, so != compares the account type by identity.
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.firstName, that.firstName)) return false;
        if (!Intrinsics.areEqual(this.lastName, that.lastName)) return false;
        if (!Intrinsics.areEqual(this.email, that.email)) return false;
        if (!Intrinsics.areEqual(this.phone, that.phone)) return false;
        if (!Intrinsics.areEqual(this.password, that.password)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the six field hashes in declaration order with multiplier 31; reordering these
        // lines changes the hash values but not equality. Because equals checks the same six
        // fields, equal objects still hash equally.
        int result = this.type.hashCode();
        result = 31 * result + this.firstName.hashCode();
        result = 31 * result + this.lastName.hashCode();
        result = 31 * result + this.email.hashCode();
        result = 31 * result + this.phone.hashCode();
        result = 31 * result + this.password.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SignUpRequest(type=" + this.type + ", fName=" + this.firstName + ", lName=" + this.lastName + ", email=" + this.email + ", phone=" + this.phone + ", password=" + this.password + ")";
    }
}
