/*
 * Starts external activities: a store page with a web fallback, a plain URL view, and a text share
 * chooser. openPlayStore builds a market: URL and an http store URL from the package name.
 * openMarketOrFallback tries the first and calls openUrl with the second on
 * ActivityNotFoundException. When the context is an Application, FLAG_ACTIVITY_NEW_TASK is added,
 * since Android requires a new task when starting an activity from a non-activity context.
 */
package app.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import res.StringIds;

public final class IntentsKt {
    public static final void openPlayStore(Context context, String pkgName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkgName, "packageName");

        openMarketOrFallback(context,
                Intrinsics.stringPlus("market://details?id=", pkgName),
                Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", pkgName));
    }

    public static final void openUrl(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent webIntent = new Intent("android.intent.action.VIEW");
        webIntent.setData(Uri.parse(url));
        // openUrl does not catch ActivityNotFoundException. If nothing can handle the URL, the
        // exception reaches the caller, including when openUrl runs as the fallback.
        if (context instanceof Application) { webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        context.startActivity(webIntent);
    }

    private static final void openMarketOrFallback(Context context, String marketUrl, String fallback) {
        Uri uri = Uri.parse(marketUrl);
        Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        if (context instanceof Application) { marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }

        // Only ActivityNotFoundException triggers the web fallback.
        try { context.startActivity(marketIntent); } catch (ActivityNotFoundException e) { openUrl(context, fallback); }
    }

    public static final void shareText(Context context, String subject, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");
        Intent $this$shareText_u24lambda_u240 = new Intent("android.intent.action.SEND");
        $this$shareText_u24lambda_u240.setType("text/plain");
        $this$shareText_u24lambda_u240.putExtra("android.intent.extra.SUBJECT", subject);
        $this$shareText_u24lambda_u240.putExtra("android.intent.extra.TEXT", message);
        // Unlike the other launchers, no NEW_TASK flag is added here, so the Application context
        // case is not handled.
        context.startActivity(Intent.createChooser($this$shareText_u24lambda_u240, context.getString(StringIds.shareChooserTitle)));
    }
}
