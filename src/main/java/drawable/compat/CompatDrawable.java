package drawable.compat;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.b_2;

/**
 * Abstract, so subclasses must supply every abstract Drawable method.
 */
public abstract class CompatDrawable extends Drawable implements b_2 {

}
