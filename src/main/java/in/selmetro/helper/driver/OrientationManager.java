/*
 * Turns raw sensor angles into portrait and landscape callbacks, using fixed thresholds so small
 * wobbles near a boundary do not flip the state. It joins the given lifecycle: it enables the
 * sensor listener on create, and disables it and unregisters itself on destroy. The first known
 * angle reports the current configuration orientation; later changes are reported only on
 * threshold crossings.
 */
package in.selmetro.helper.driver;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class OrientationManager extends OrientationEventListener implements LifecycleObserver {
  private int lastAngle;
  private int rotationState;

  private final Context context;
  private final Lifecycle lifecycle;
  private final OrientationCallback callback;

  public OrientationManager(
      Context _context, Lifecycle _lifecycle, OrientationCallback _callback) {
    super(_context);

    context = _context;
    lifecycle = _lifecycle;
    callback = _callback;

    lifecycle.addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    if (canDetectOrientation()) enable();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    if (canDetectOrientation()) disable();
    lifecycle.removeObserver(this);
  }

  @Override
  public void onOrientationChanged(int angle) {
    if (angle == ORIENTATION_UNKNOWN) return;
    // 0 is Configuration.ORIENTATION_UNDEFINED, the field's initial value.
    if (rotationState == 0) {
      rotationState = context.getResources().getConfiguration().orientation;
      callback.onRotation(rotationState);
    }
    // Report a new orientation only when the angle crosses the portrait/landscape thresholds
    if (rotationState == Configuration.ORIENTATION_LANDSCAPE) {
      // Landscape becomes portrait when the angle drops from above 10 to 10 or less, or rises from
      // 271..349 to 350 or more. For example, 15 followed by 8 reports portrait.
      if ((lastAngle > 10) && (angle <= 10)
          || (271 <= lastAngle && lastAngle < 350) && angle >= 350) {
        callback.onRotation(Configuration.ORIENTATION_PORTRAIT);
        rotationState = Configuration.ORIENTATION_PORTRAIT;
      }
    }
    if (rotationState == Configuration.ORIENTATION_PORTRAIT) {
      // Portrait becomes landscape when the angle climbs from below 90 into 90..269, or falls from
      // above 280 into 181..280. For example, 80 followed by 95 reports landscape.
      if ((lastAngle < 90) && (angle >= 90 && angle < 270)
          || (lastAngle > 280 && angle <= 280 && angle > 180)) {
        callback.onRotation(Configuration.ORIENTATION_LANDSCAPE);
        rotationState = Configuration.ORIENTATION_LANDSCAPE;
      }
    }
    lastAngle = angle;
  }

  public interface OrientationCallback {
    void onRotation(int rotation);
  }
}
