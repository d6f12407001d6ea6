package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util2.l_2;

public final class ResourcesKt {
    public static final float dpToPixels(float $this$toPixels, Context context) {
        l_2.d(context, "context");
        // The result is not rounded: 16 dp at density 2.0 is 32.0 px.
        return context.getResources().getDisplayMetrics().density * $this$toPixels;
    }

    public static final Bitmap loadBitmap(int $this$getBitmap, Context context) {
        l_2.d(context, "context");
        // decodeResource returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), $this$getBitmap);
    }
}
