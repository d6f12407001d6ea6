package animation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Property for the alpha of a {@link Drawable}.
 *
 * <p>Below API 19 the last alpha set through this property is kept in a cache and returned by
 * {@link #get(Drawable)}.
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {

  public static final Property<Drawable, Integer> drawableAlpha =
      new DrawableAlphaProperty();

  private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

  private DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
  }

  /**
   * Returns 255 below API 19 for any drawable whose alpha was never set through this property.
   */
  @Override
  public Integer get(Drawable drawable) {
    if (Build.VERSION.SDK_INT >= 19) {
      return drawable.getAlpha();
    }
    // Alpha was not accessible, return 255 (assuming full alpha) if not stored.
    return alphaCache.containsKey(drawable) ? alphaCache.get(drawable) : Integer.valueOf(255);
  }

  @Override
  public void set(Drawable drawable, Integer alpha) {
    // Cache is filled only where get() cannot read alpha back; weak keys do not keep drawables
    // alive.
    if (Build.VERSION.SDK_INT < 19) {
      alphaCache.put(drawable, alpha);
    }
    drawable.setAlpha(alpha);
  }
}
