/*
 * Kotlin extension wrappers over the Java text and view helpers, plus a TextView helper that turns
 * phrases of the text already shown into clickable links.
 */
@file:JvmName("TextExtensionsKt")

package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

// Kotlin callers use these helpers as extensions; the work is done by the Java statics beside them.

fun String.isValidEmail(): Boolean = TextUtilsKt.isValidEmail(this)

fun String.isValidPhone(): Boolean = TextUtilsKt.isValidPhone(this)

fun String.hasMinLength(): Boolean = TextUtilsKt.hasMinLength(this)

fun String.md5(): String = TextUtilsKt.md5(this)

fun View.toggleCircularReveal() = ViewAnimationsKt.toggleCircularReveal(this)

/** Makes each given phrase of the text a link that calls its listener. */
fun TextView.setSpans(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((phrase, listener) in links) {
        // Only the first occurrence of each phrase becomes a link, and a phrase that is absent
        // from the text is skipped rather than failing.
        val start = text.indexOf(phrase)
        if (start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)
        }, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // The spans live on the copy, so the copy must be set back as the text; without the link
    // movement method, taps never reach the spans.
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
