/*
 * Maps an integer key to one of 12 left-to-right two-colour gradients. Negative keys use pair 0,
 * and keys past the end wrap by modulo, so key 14 gives 14 % 12 = 2. Each call returns a new
 * GradientDrawable.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class GradientPalette {
    /**
     * Each row holds a start colour and an end colour. The colours are parsed once per palette
     * instance.
     */
    private final int[][] colorPairs = new int[][]{{Color.parseColor("#45e670"), Color.parseColor("#43A047")}, {Color.parseColor("#e36b9f"), Color.parseColor("#f74090")}, {Color.parseColor("#44f2d8"), Color.parseColor("#0097A7")}, {Color.parseColor("#51b3f5"), Color.parseColor("#3399ff")}, {Color.parseColor("#e3ab56"), Color.parseColor("#e89331")}, {Color.parseColor("#eb8fd4"), Color.parseColor("#ff59d6")}, {Color.parseColor("#A4E11F"), Color.parseColor("#d4db4f")}, {Color.parseColor("#f4c2c2"), Color.parseColor("#ed9191")}, {Color.parseColor("#61aac7"), Color.parseColor("#057cab")}, {Color.parseColor("#a7d6d9"), Color.parseColor("#04858c")}, {Color.parseColor("#b9d156"), Color.parseColor("#819e0b")}, {Color.parseColor("#c77ddb"), Color.parseColor("#9708bf")}};
    public final GradientDrawable getGradient(int key) {
        if (key < 0) return getGradient(0);
        // The recursion runs once, since the remainder is always in range.
        if (key >= colorPairs.length) return getGradient(key % colorPairs.length);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.colorPairs[key]);
        // A radius of 0 keeps the corners square.
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }
}
