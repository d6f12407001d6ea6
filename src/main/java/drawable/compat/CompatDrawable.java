/*
 * Abstract Drawable that also implements TintAwareDrawable and declares no members of its own.
 */
package drawable.compat;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

public abstract class CompatDrawable extends Drawable implements TintAwareDrawable {

}
