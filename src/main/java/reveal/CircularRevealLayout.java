/*
 * A FrameLayout that implements Material's CircularRevealWidget contract; actualDraw and
 * actualIsOpaque give direct access to FrameLayout's own drawing and opacity, so reveal code can
 * paint the plain view without re-entering the overridden draw and isOpaque.
 */
package reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

public class CircularRevealLayout extends FrameLayout implements CircularRevealWidget {

  private CircularRevealHelper helper;

  protected CircularRevealLayout() {
    super(null);
  }

  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    // With no helper set, drawing falls through to the normal FrameLayout path.
    if(helper != null) {
      throw null;
    }
    super.draw(canvas);
  }

  @Override
  public void actualDraw(Canvas canvas) {
    // Calls FrameLayout's draw directly, skipping the override above.
    super.draw(canvas);
  }

  @Override
  public boolean actualIsOpaque() {
    return super.isOpaque();
  }

  public Drawable getCircularRevealOverlayDrawable() {
    throw null;
  }

  @Override
  public int getCircularRevealScrimColor() {
    throw null;
  }

  @Override
  public RevealInfo getRevealInfo() {
    throw null;
  }

  @Override
  public boolean isOpaque() {
    if(helper != null) {
      throw null;
    }

    // Without a helper, opacity is whatever FrameLayout reports.
    return super.isOpaque();
  }

  @Override
  public void destroyCircularRevealCache() {
    throw null;
  }

  @Override
  public void buildCircularRevealCache() {
    throw null;
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    throw null;
  }

  @Override
  public void setCircularRevealScrimColor(int scrimColor) {
    throw null;
  }

  @Override
  public void setRevealInfo(RevealInfo info) {
    throw null;
  }

}
