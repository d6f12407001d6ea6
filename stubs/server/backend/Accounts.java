/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's member accounts and
 * its SMS/email OTP gateway. Members come from seed.json; sign-ups, passwords and OTPs are kept in
 * memory. Each method answers one v1/user/... or v1/app/otp/... call (see BackendServer's routes).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.LongSupplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

final class Accounts {
    static final long OTP_VALIDITY_MILLIS = 10 * 60 * 1000L;

    static final class Member {
        long id;
        String email, firstName = "", lastName = "", mobile = "", mobileVerifiedAt = "", photo = "";
        String passwordHash; // null: no password yet (social sign-up)
        boolean emailVerified;
        JsonObject details = new JsonObject(); // the other Applicant fields (centre, dob, ...)
        JsonArray packages = new JsonArray(); // the test packages the member has
    }

    private static final class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Members, pending sign-ups, passwords and OTPs live only in these maps, so every sign-up and
     * password change made since the seed was loaded is gone when the process ends.
     */
    private final Map<String, Member> byEmail = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastSent = new HashMap<>();
    private final JsonObject centreList = new JsonObject();
    private final JsonObject mediumList;
    private final LongSupplier clock;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1001;

    Accounts(JsonObject seed, LongSupplier clock) {
        this.clock = clock;
        this.mediumList = seed.getAsJsonObject("mediums");
        for (JsonElement centre : seed.getAsJsonArray("centres")) {
            JsonObject c = centre.getAsJsonObject();
            centreList.addProperty(c.get("id").getAsString(), c.get("centre_name").getAsString());
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            Member m = new Member();
            m.id = u.get("member_id").getAsLong();
            m.email = normalize(u.get("email").getAsString());
            m.firstName = u.get("firstname").getAsString();
            m.lastName = u.get("lastname").getAsString();
            m.mobile = u.get("telephone_local").getAsString();
            m.mobileVerifiedAt = u.get("telephone_local_verification_date").getAsString();
            m.photo = u.get("photo").getAsString();
            m.passwordHash = u.get("password_sha256").getAsString();
            m.emailVerified = true;
            if (u.has("details")) m.details = u.getAsJsonObject("details");
            if (u.has("packages")) m.packages = u.getAsJsonArray("packages");
            byEmail.put(m.email, m);
            nextId = Math.max(nextId, m.id + 1);
        }
    }

    synchronized String lastOtp(String emailOrMobile) {
        return lastSent.get(normalize(emailOrMobile));
    }

    synchronized Member member(Long id) {
        if (id == null) return null;
        for (Member m : byEmail.values()) if (m.id == id) return m;
        return null;
    }

    // v1/user/signup/: "galaxy" creates a pending account and mails its OTP; social types sign in.
    synchronized Reply signUp(Call c) {
        String type = c.str("type"), email = normalize(c.str("email"));
        boolean social = type.equals("google") || type.equals("facebook");
        if (!social && !type.equals("galaxy")) return Reply.fail("Unknown sign-up type: " + type);
        if (email.isEmpty()) {
            return Reply.fail(social ? "Your " + type + " account did not share an email address. Please sign up with your email."
                    : "Please enter your email address.");
        }
        Member m = byEmail.get(email);
        if (social) {
            if (m == null) m = create(email, c);
            if (!m.emailVerified) m.passwordHash = null; // a pending sign-up's password was never confirmed
            if (m.firstName.isEmpty()) m.firstName = c.str("first_name");
            if (m.lastName.isEmpty()) m.lastName = c.str("last_name");
            m.emailVerified = true; // the provider has checked the address
            c.session.memberId = m.id;
            return Reply.ok("Signed in with " + type, userProfile(m));
        }
        if (m != null && m.emailVerified) return Reply.fail("An account with this email already exists. Please log in.");
        if (c.str("first_name").isEmpty() || c.str("password").isEmpty() || c.str("mobile").isEmpty()) {
            return Reply.fail("Please complete the form.");
        }
        if (m == null) m = create(email, c);
        // A pending (unverified) account is taken over by the new details.
        m.firstName = c.str("first_name");
        m.lastName = c.str("last_name");
        m.mobile = c.str("mobile");
        m.passwordHash = sha256(c.str("password"));
        send(email);
        return Reply.ok("Account created. Enter the OTP sent to " + email + " to verify your email.");
    }

    // v1/user/email/verify/: the forgot-password send, for registered emails only.
    synchronized Reply generateEmailOtp(Call c) {
        String email = normalize(c.str("email"));
        if (!byEmail.containsKey(email)) return Reply.fail("No account is registered with this email. Please sign up.");
        send(email);
        return Reply.ok("OTP sent to " + email);
    }

    // v1/app/otp/generate/: the resend of the email OTP (sign-up or reset); a phone_no resends by SMS.
    synchronized Reply resendOtp(Call c) {
        if (!c.str("phone_no").isEmpty()) return generateMobileOtp(c);
        String email = normalize(c.str("email"));
        if (!byEmail.containsKey(email)) return Reply.fail("No account is registered with this email. Please sign up.");
        send(email);
        return Reply.ok("OTP sent again to " + email);
    }

    // v1/user/mobile/verify/: otp_type "new" or "old"; the number is verified for the signed-in member.
    synchronized Reply generateMobileOtp(Call c) {
        Member m = member(c.session.memberId);
        if (m == null) return Reply.fail("Please log in to verify your mobile number.");
        String phone = c.str("phone_no");
        if (!phone.matches("\\d{10}")) return Reply.fail("Phone number should be 10 digits.");
        for (Member other : byEmail.values()) {
            if (other != m && phone.equals(other.mobile) && !other.mobileVerifiedAt.isEmpty()) {
                return Reply.fail("This mobile number is already registered with another account.");
            }
        }
        send(phone);
        return Reply.ok(("old".equals(c.str("otp_type")) ? "OTP sent again to " : "OTP sent to ") + phone);
    }

    // v1/app/otp/verify/: "email" checks the email OTP (and activates a pending account), "phone_no"
    // verifies the signed-in member's mobile. An email OTP stays valid for the password save after it.
    synchronized Reply verifyOtp(Call c) {
        boolean mobile = !c.str("phone_no").isEmpty();
        String target = normalize(mobile ? c.str("phone_no") : c.str("email"));
        Member m = mobile ? member(c.session.memberId) : byEmail.get(target);
        if (m == null) return Reply.fail(mobile ? "Please log in to verify your mobile number." : "No account is registered with this email.");
        String problem = check(target, c.str("otp"));
        if (problem != null) return Reply.fail(problem);
        if (mobile) {
            otps.remove(target);
            m.mobile = target;
            m.mobileVerifiedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US).format(new Date(clock.getAsLong()));
            return Reply.ok("Mobile number verified");
        }
        m.emailVerified = true;
        return Reply.ok("Email verified");
    }

    // v1/user/login/
    synchronized Reply login(Call c) {
        Member m = byEmail.get(normalize(c.str("email")));
        if (m == null) return Reply.fail("No account is registered with this email. Please sign up.");
        if (!m.emailVerified) return Reply.fail("Please verify your email address first. Sign up again to get a new OTP.");
        if (m.passwordHash == null) return Reply.fail("This account has no password yet. Use Google/Facebook sign-in or Forgot password.");
        if (!m.passwordHash.equals(sha256(c.str("password")))) return Reply.fail("Invalid email or password");
        c.session.memberId = m.id;
        return Reply.ok("Login successful", userProfile(m));
    }

    // v1/user/save/password/: the reset step after the email OTP; signs the session in.
    synchronized Reply savePassword(Call c) {
        String email = normalize(c.str("email"));
        Member m = byEmail.get(email);
        if (m == null) return Reply.fail("No account is registered with this email. Please sign up.");
        if (c.str("password").isEmpty()) return Reply.fail("Please enter a password.");
        String problem = check(email, c.str("otp"));
        if (problem != null) return Reply.fail(problem);
        otps.remove(email);
        m.passwordHash = sha256(c.str("password"));
        m.emailVerified = true;
        c.session.memberId = m.id;
        return Reply.ok("Password changed successfully", userProfile(m));
    }

    // v1/user/: the signed-in member as app/model/Applicant.
    synchronized Reply profile(Call c) {
        Member m = member(c.session.memberId);
        if (m == null) return Reply.fail("Please log in to see your profile.");
        JsonObject a = m.details.deepCopy();
        a.addProperty("login", m.email);
        a.addProperty("firstname", m.firstName);
        a.addProperty("lastname", m.lastName);
        // A detail never given is sent as "", as the app reads an empty field; the pin code, which the
        // app reads as a number, as 0.
        for (String key : new String[] {"sex", "dob", "medium", "centre", "street_pr", "city_pr", "state_pr", "country_pr", "course", "qualification", "last_university", "idproof"}) {
            if (!a.has(key)) a.addProperty(key, "");
        }
        if (!a.has("pincode_pr")) a.addProperty("pincode_pr", 0);
        // Centre and medium are shown and sent back by name; the seed may hold their ids.
        if (a.has("centre") && centreList.has(a.get("centre").getAsString())) a.add("centre", centreList.get(a.get("centre").getAsString()));
        if (a.has("medium") && mediumList.has(a.get("medium").getAsString())) a.add("medium", mediumList.get(a.get("medium").getAsString()));
        a.add("centre_list", centreList.deepCopy());
        a.add("medium_list", mediumList.deepCopy());
        a.addProperty("photo", m.photo);
        a.addProperty("has_password", m.passwordHash != null);
        a.addProperty("telephone_local", m.mobile);
        a.addProperty("telephone_local_verification_date", m.mobileVerifiedAt);
        a.addProperty("member_id", String.valueOf(m.id));
        if (!a.has("verification")) a.addProperty("verification", 0);
        // A verified registration (2) locks the details; photo and mobile stay editable.
        boolean open = a.get("verification").getAsInt() != 2;
        JsonObject editable = new JsonObject();
        for (String key : new String[] {"medium", "centre", "sex", "address", "idproof", "last_university", "name", "dob", "qualification"}) {
            editable.addProperty(key, open);
        }
        editable.addProperty("photo", true);
        editable.addProperty("telephone_local", true);
        a.add("editable", editable);
        return Reply.ok("Profile", a);
    }

    // v1/user/update/: the profile fields given are saved; "passwd" sets the password, which
    // needs the current one as "old_password" when there is one.
    synchronized Reply update(Call c) {
        Member m = member(c.session.memberId);
        if (m == null) return Reply.fail("Please log in to update your profile.");
        if (c.params.has("passwd")) {
            if (m.passwordHash != null && !m.passwordHash.equals(sha256(c.str("old_password")))) return Reply.fail("Your old password is not correct.");
            if (c.str("passwd").isEmpty()) return Reply.fail("Please enter a password.");
            m.passwordHash = sha256(c.str("passwd"));
        }
        boolean locked = m.details.has("verification") && m.details.get("verification").getAsInt() == 2;
        for (String key : new String[] {"firstname", "lastname", "sex", "dob", "medium", "centre", "street_pr", "city_pr", "state_pr", "country_pr", "pincode_pr", "qualification", "last_university"}) {
            if (!c.params.has(key)) continue;
            if (locked) return Reply.fail("Your registration is verified; these details can no longer be changed.");
            if (key.equals("firstname")) m.firstName = c.str(key);
            else if (key.equals("lastname")) m.lastName = c.str(key);
            else m.details.addProperty(key, c.str(key));
        }
        return Reply.ok("Profile updated");
    }

    private Member create(String email, Call c) {
        Member m = new Member();
        m.id = nextId++;
        m.email = email;
        m.firstName = c.str("first_name");
        m.lastName = c.str("last_name");
        byEmail.put(email, m);
        return m;
    }

    private static JsonObject userProfile(Member m) {
        JsonObject p = new JsonObject();
        p.addProperty("member_id", m.id);
        p.addProperty("firstname", m.firstName);
        p.addProperty("lastname", m.lastName);
        p.addProperty("email", m.email);
        p.addProperty("telephone_local", m.mobile);
        p.addProperty("telephone_local_verification_date", m.mobileVerifiedAt);
        p.addProperty("photo", m.photo);
        return p;
    }

    /** The gateway: a new 6-digit OTP replaces any earlier one for that email or mobile. */
    private void send(String target) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(target, new Otp(code, clock.getAsLong() + OTP_VALIDITY_MILLIS));
        lastSent.put(target, code);
        // The code is only printed to standard output and kept in lastSent for lastOtp to read
        // back; nothing is delivered to the email address or phone number, as a real OTP gateway
        // would do.
        System.out.println("[backend] OTP for " + target + ": " + code);
    }

    /** null when the OTP is the current one for target and not expired, else the message. */
    private String check(String target, String code) {
        Otp otp = otps.get(target);
        if (otp == null) return "No OTP was sent to " + target + ". Please request a new one.";
        if (!otp.code.equals(code.trim())) return "Invalid OTP";
        if (clock.getAsLong() > otp.expiresAt) return "OTP expired";
        return null;
    }

    private static String normalize(String emailOrMobile) {
        return emailOrMobile == null ? "" : emailOrMobile.trim().toLowerCase(Locale.ROOT);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
