package reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes part in reveal animations through CircularReveal. While helper is null,
 * draw and isOpaque behave like a plain FrameLayout.
 */
public class CircularRevealLayout extends FrameLayout implements CircularReveal {

  private RevealHelper helper;

  /**
   * Passes a null Context to FrameLayout.
   */
  protected CircularRevealLayout() {
    super(null);
  }

  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    if(helper != null) {
      throw null;
    }
    super.draw(canvas);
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

    return super.isOpaque();
  }

  @Override
  public void onRevealEnd() {
    throw null;
  }

  @Override
  public void onRevealStart() {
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
