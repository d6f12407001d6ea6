package app.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util2.l_2;
import res.StringIds;

public final class IntentsKt {
    public static final void openPlayStore(Context context, String pkgName) {
        l_2.d(context, "context");
        l_2.d(pkgName, "packageName");

        // The market: link is tried first. The web store page is used only when no app can handle
        // it.
        openMarketOrFallback(context,
                l_2.j("market://details?id=", pkgName),
                l_2.j("http://play.google.com/store/apps/details?id=", pkgName));
    }

    public static final void openUrl(Context context, String url) {
        l_2.d(context, "context");
        l_2.d(url, "url");
        Intent webIntent = new Intent("android.intent.action.VIEW");
        webIntent.setData(Uri.parse(url));
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) { webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
        // Throws ActivityNotFoundException if nothing handles the URL. This is not caught here.
        context.startActivity(webIntent);
    }

    private static final void openMarketOrFallback(Context context, String marketUrl, String fallback) {
        Uri uri = Uri.parse(marketUrl);
        Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY removes the store screen from the back stack once the user leaves it.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        if (context instanceof Application) { marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }

        try { context.startActivity(marketIntent); } catch (ActivityNotFoundException e) { openUrl(context, fallback); }
    }

    public static final void shareText(Context context, String subject, String message) {
        l_2.d(context, "context");
        l_2.d(subject, "subject");
        l_2.d(message, "message");
        Intent $this$shareText_u24lambda_u240 = new Intent("android.intent.action.SEND");
        $this$shareText_u24lambda_u240.setType("text/plain");
        $this$shareText_u24lambda_u240.putExtra("android.intent.extra.SUBJECT", subject);
        $this$shareText_u24lambda_u240.putExtra("android.intent.extra.TEXT", message);
        // Wrapping in a chooser makes the picker appear even when only one app can handle the
        // share.
        context.startActivity(Intent.createChooser($this$shareText_u24lambda_u240, context.getString(StringIds.shareChooserTitle)));
    }
}
