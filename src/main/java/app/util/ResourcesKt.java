/*
 * Converts density-independent pixels to pixels by multiplying by display density: 16 dp at
 * density 2.0 gives 32.0, unrounded. Also decodes a resource id into a Bitmap, and
 * BitmapFactory.decodeResource returns null when it cannot decode.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ResourcesKt {
    public static final float dpToPixels(float $this$toPixels, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getResources().getDisplayMetrics().density * $this$toPixels;
    }

    public static final Bitmap loadBitmap(int $this$getBitmap, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return BitmapFactory.decodeResource(context.getResources(), $this$getBitmap);
    }
}
