/*
 * String helpers for form validation, MD5 hex digests and HTML-to-text conversion.
 */
package app.util;

import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Pattern;

public final class TextUtilsKt {
    public static final boolean isValidEmail(String $this$isValidEmail) {
        Intrinsics.checkNotNullParameter($this$isValidEmail, "<this>");
        if (($this$isValidEmail.length() == 0)) {
            return false;
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE, so [A-Z]{2,4} also accepts lowercase endings.
        // Endings longer than four letters fail.
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", 2).matcher($this$isValidEmail).matches();
    }

    public static final boolean hasMinLength(String $this$hasMinLength) {
        Intrinsics.checkNotNullParameter($this$hasMinLength, "<this>");
        // Requires at least 4 characters, so "abcd" passes and "abc" fails.
        return $this$hasMinLength.length() >= 4;
    }

    public static final boolean isValidPhone(String $this$isValidPhone) {
        Intrinsics.checkNotNullParameter($this$isValidPhone, "<this>");
        // The exact length of 10 rejects numbers with spaces, dashes or a leading '+', even when
        // the PHONE pattern matches.
        return Patterns.PHONE.matcher($this$isValidPhone).matches() && $this$isValidPhone.length() == 10;
    }

    public static final String md5(String $this$md5) {
        try {
            Intrinsics.checkNotNullParameter($this$md5, "<this>");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] rawDigest = md.digest($this$md5.getBytes(Charsets.UTF_8));
            // BigInteger drops leading zero digits, so padStart restores the full 32 hex
            // characters. Any thrown exception is rethrown unchecked through sneakyThrow.
            String digest = new BigInteger( 1, rawDigest).toString(16);
            return StringsKt.padStart(digest, 32, '0');
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final String stripHtml(String html) {
        if(html == null) return "";
        // A null input gives an empty string instead of throwing.
        return Html.fromHtml(html).toString();
    }

    public static final Spanned toSpanned(String $this$toSpanned) {
        Intrinsics.checkNotNullParameter($this$toSpanned, "<this>");
        // Flag 0 is FROM_HTML_MODE_LEGACY.
        Spanned sp = HtmlCompat.fromHtml($this$toSpanned, 0);
        Intrinsics.checkNotNullExpressionValue(sp, "fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)");
        return sp;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked and the original throwable propagates. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
