/*
 * Lets the user pick a date on a calendar, lists that day's AIR programmes in AirFragment and
 * plays them through a media browser connection. onCalendarCreated connects the browser, observes
 * the view model's results and requests the years. A successful result sets the calendar range and
 * pushes the selected date to the fragment. When the browser loads its children, onLoadChildren
 * queues every programme for the selected date and plays the one selected in the fragment's
 * adapter. MediaControllerCallback then keeps the adapter's selection, list and seek bar in step
 * with metadata and playback-state changes. onStop detaches the seek bar and disconnects. Inner
 * classes reach the activity's private state through the static accessors.
 */
package in.vision.galaxyclasses.app.component.resource.air;

import app.util.ResourcesKt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import in.selmetro.mediaplayer.MediaBrowserHelper;
import in.selmetro.mediaplayer.MediaSeekBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.ProgrammeSummary;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.base.BaseCalendarActivity;

public final class AIRActivity extends BaseCalendarActivity<AirFragment> {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Fixed at 2 and returned as the calendar's days offset by getDaysOffset.
   */
  private final int containerId;
  private final Lazy viewModelLazy;
  private final Lazy browserConnectorLazy;
  private AirWalkthroughOverlay walkThrough;
  /**
   * The media id from the last metadata change handled; it lets onMetadataChanged ignore repeated
   * metadata for the item already playing.
   */
  private String currentMediaId;

  public AIRActivity() {
    this.containerId = 2;
    this.viewModelLazy = LazyKt.lazy(new ViewModelSupplier());
    this.browserConnectorLazy = LazyKt.lazy(new BrowserConnectorSupplier());
  }

  public static final AirFragment getHostFragment(AIRActivity activity) {
    return activity.getFragment();
  }

  public static final String getCurrentMediaId(AIRActivity activity) {
    return activity.currentMediaId;
  }

  public static final MediaBrowserConnector getBrowserConnector(AIRActivity activity) {
    return activity.getBrowser();
  }

  public static final AirViewModel getViewModelFrom(AIRActivity activity) {
    return activity.getViewModel();
  }

  public static final void setCurrentMediaId(AIRActivity activity, String mediaId) {
    activity.currentMediaId = mediaId;
  }

  private final MediaBrowserConnector getBrowser() {
    return (MediaBrowserConnector) this.browserConnectorLazy.getValue();
  }

  private final AirViewModel getViewModel() {
    return (AirViewModel) this.viewModelLazy.getValue();
  }

  /**
   * The pair's first element is the API response. Success needs a non-null pair, a non-null
   * response and isStatus true; it then sets the calendar range from the earliest time to the
   * current time and re-sends the selected date to the fragment. Every other case shows the
   * problem snackbar.
   */
  private static final void onLoadResult(AIRActivity activity, kotlin.Pair resource) {
    ApiResponse response;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    if (resource != null && (response = (ApiResponse) resource.getFirst()) != null && response.isStatus()) {
      activity.setDateRange(activity.getViewModel().getEarliestTime(), activity.getViewModel().getCurrentTime());
      AirFragment hostFragment = activity.getFragment();
      if (hostFragment != null) {
        hostFragment.setSelectedDate(activity.getSelectedDate());
      }
    } else {
      String string = activity.getString(R.string.there_was_a_problem);
      Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.there_was_a_problem)");
      activity.showSnackbar(string);
    }
  }

  @Override // app.base.BaseCalendarActivity
  protected void onCalendarCreated(android.os.Bundle bundle) {
    super.onCalendarCreated(bundle);
    // start() only connects on its first call, because the started flag guards it.
    getBrowser().start();
    getViewModel().getAirLiveData().observe(this, resource -> AIRActivity.onLoadResult(this, resource));
    getViewModel().requestYears();
    View findViewById = findViewById(R.id.calendar_container);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.calendar_container)");
    // The overlay is created only here, so setCalendarVisible must not run before
    // onCalendarCreated, or the uninitialized-property check throws.
    this.walkThrough = new AirWalkthroughOverlay(this, (android.view.ViewGroup) findViewById);
  }

  @Override // app.base.BaseCalendarActivity
  protected void onSelectedDateChanged(BaseCalendarActivity.CalendarDate newDate) {
    Intrinsics.checkNotNullParameter(newDate, "newDate");
    AirFragment hostFragment = getFragment();
    if (hostFragment != null) {
      hostFragment.setSelectedDate(newDate);
    }
  }

  @Override // app.base.BaseCalendarActivity
  public void setCalendarVisible(boolean visible) {
    super.setCalendarVisible(visible);
    AirWalkthroughOverlay airWalkthroughOverlay = this.walkThrough;
    if (airWalkthroughOverlay == null) {
      Intrinsics.throwUninitializedPropertyAccessException("_walkThrough");
      airWalkthroughOverlay = null;
    }
    // The overlay's show() is called whatever value visible has.
    airWalkthroughOverlay.show();
  }

  public final MediaBrowserConnector getMediaBrowserConnector() {
    return getBrowser();
  }

  public final AirViewModel getAirViewModel() {
    return getViewModel();
  }

  /** Creates the view model on first access. */
  final class ViewModelSupplier extends Lambda<AirViewModel> implements Function0<AirViewModel> {
    ViewModelSupplier() {
      super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final AirViewModel invoke() {
      ViewModel viewModel = ViewModelProviders.of(AIRActivity.this).get(AirViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "of(this).get(AirViewModel::class.java)");
      return (AirViewModel) viewModel;
    }
  }

  /** Creates the media browser connection with its controller callback on first access. */
  final class BrowserConnectorSupplier extends Lambda<MediaBrowserConnector> implements Function0<MediaBrowserConnector> {
    BrowserConnectorSupplier() {
      super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final MediaBrowserConnector invoke() {
      MediaBrowserConnector connector = new MediaBrowserConnector(AIRActivity.this);
      connector.registerCallback(new MediaControllerCallback());
      return connector;
    }
  }

  /**
   * Wraps MediaBrowserHelper with a started flag so that start and stop are idempotent: repeated
   * start() calls connect once, and stop() disconnects only after a start.
   */
  public final class MediaBrowserConnector extends MediaBrowserHelper {
    private boolean started;

    public MediaBrowserConnector(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(AIRActivity.this, "this$0");
      Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // in.selmetro.mediaplayer.MediaBrowserHelper
    protected void onLoadChildren(String str, List<? extends MediaBrowserCompat.MediaItem> children) {
      Intrinsics.checkNotNullParameter(str, "parentId");
      Intrinsics.checkNotNullParameter(children, "children");
      super.onLoadChildren(str, children);
      AIRActivity activity = AIRActivity.this;
      ArrayList<ProgrammeSummary> airForDate = AIRActivity.getViewModelFrom(activity).getAirForDate(activity.getSelectedDate());
      if (airForDate != null) {
        for (ProgrammeSummary programmeSummary : airForDate) {
          MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().putString("android.media.metadata.MEDIA_ID", String.valueOf(programmeSummary.getProgrammeId())).putString("android.media.metadata.ALBUM", programmeSummary.getFormattedDate()).putString("android.media.metadata.ARTIST", programmeSummary.getFormattedDate()).putString("android.media.metadata.TITLE", programmeSummary.getTopic()).putString("android.media.metadata.MEDIA_URI", programmeSummary.getLocation()).putBitmap("android.media.metadata.ALBUM_ART", ResourcesKt.loadBitmap(R.drawable.radio_blue_with_background, activity)).build();
          // 2 is MediaItem.FLAG_PLAYABLE; only the item's description is queued.
          getMediaController().addQueueItem(new MediaBrowserCompat.MediaItem(metadata.getDescription(), 2).getDescription());
        }
        AirFragment hostFragment = AIRActivity.getHostFragment(activity);
        if (hostFragment != null) {
          AirAdapter adapter = hostFragment.getAdapter();
          if (adapter == null) {
            return;
          }
          MediaControllerCompat.TransportControls transportControls = AIRActivity.getBrowserConnector(activity).getTransportControls();
          ProgrammeSummary selectedAir = adapter.getSelectedAir();
          Intrinsics.checkNotNull(selectedAir);
          Integer programmeId = selectedAir.getProgrammeId();
          Intrinsics.checkNotNull(programmeId);
          // The id is sent in the same decimal form used for MEDIA_ID in the queue, so programme
          // 42 is played as "42".
          transportControls.playFromMediaId(String.valueOf(programmeId.intValue()), null);
          Unit unit = Unit.INSTANCE;
        }
      }
    }

    @Override // in.selmetro.mediaplayer.MediaBrowserHelper
    protected void onConnected(MediaControllerCompat mediaControllerCompat) {
      Intrinsics.checkNotNullParameter(mediaControllerCompat, "mediaController");
      super.onConnected(mediaControllerCompat);
      AirFragment hostFragment = AIRActivity.getHostFragment(AIRActivity.this);
      if (hostFragment != null) {
        AirAdapter adapter = hostFragment.getAdapter();
        if (adapter != null) {
          MediaSeekBar seekBar = adapter.getSeekBar();
          if (seekBar != null) {
            seekBar.setMediaController(AIRActivity.getBrowserConnector(AIRActivity.this).getMediaController());
          }
        }
      }
    }

    public final void start() {
      if (!this.started) {
        connect();
        this.started = true;
      }
    }

    public final void stop() {
      if (this.started) {
        disconnect();
        this.started = false;
      }
    }
  }

  private final class MediaControllerCallback extends MediaControllerCompat.Callback {
    public MediaControllerCallback() {
      Intrinsics.checkNotNullParameter(AIRActivity.this, "this$0");
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
      if (mediaMetadataCompat != null) {
        AIRActivity activity = AIRActivity.this;
        String mediaId = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
        if (!Intrinsics.areEqual(AIRActivity.getCurrentMediaId(activity), mediaId)) {
          AIRActivity.setCurrentMediaId(activity, mediaId);
          AirFragment hostFragment = AIRActivity.getHostFragment(activity);
          if (hostFragment != null) {
            AirAdapter adapter = hostFragment.getAdapter();
            if (adapter != null) {
              if (adapter.getSelectedAir() == null) {
                return;
              }
              ArrayList<ProgrammeSummary> airForDate = AIRActivity.getViewModelFrom(activity).getAirForDate(AIRActivity.getHostFragment(activity).getAdapter().getSelectedDate());
              if (airForDate != null) {
                int size = airForDate.size();
                for (int index = 0; index < size; index++) {
                  ProgrammeSummary programmeSummary = airForDate.get(index);
                  Integer programmeId = programmeSummary.getProgrammeId();
                  if (programmeId != null && programmeId.toString().equals(AIRActivity.getCurrentMediaId(activity))) {
                    AirAdapter adapter2 = AIRActivity.getHostFragment(activity).getAdapter();
                    Intrinsics.checkNotNull(adapter2);
                    adapter2.setSelectedAir(programmeSummary);
                    AirAdapter adapter3 = AIRActivity.getHostFragment(activity).getAdapter();
                    Intrinsics.checkNotNull(adapter3);
                    adapter3.updateList(null);
                    AirAdapter adapter4 = AIRActivity.getHostFragment(activity).getAdapter();
                    Intrinsics.checkNotNull(adapter4);
                    adapter4.attachSeekBar(index);
                    AirAdapter adapter5 = AIRActivity.getHostFragment(activity).getAdapter();
                    Intrinsics.checkNotNull(adapter5);
                    MediaSeekBar seekBar = adapter5.getSeekBar();
                    // The seek bar is disconnected before it is given the controller again, so it
                    // never holds two bindings at once.
                    if (seekBar != null) {
                      seekBar.disconnectController();
                    }
                    AirAdapter adapter6 = AIRActivity.getHostFragment(activity).getAdapter();
                    Intrinsics.checkNotNull(adapter6);
                    MediaSeekBar seekBar2 = adapter6.getSeekBar();
                    if (seekBar2 != null) {
                      seekBar2.setMediaController(AIRActivity.getBrowserConnector(activity).getMediaController());
                    }
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }

    @Override // android.support.v4.media.session.MediaControllerCompat.Callback
    public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
      AirAdapter adapter;
      if (playbackStateCompat != null) {
        AIRActivity activity = AIRActivity.this;
        AirFragment hostFragment = AIRActivity.getHostFragment(activity);
        if (hostFragment != null && (adapter = hostFragment.getAdapter()) != null) {
          adapter.onPlaybackStateChanged(playbackStateCompat);
        }
        AirFragment hostFragment2 = AIRActivity.getHostFragment(activity);
        if (hostFragment2 != null) {
          AirAdapter adapter2 = hostFragment2.getAdapter();
          if (adapter2 != null) {
            adapter2.updateList(null);
          }
        }
      }
    }
  }

  @Override // app.base.BaseCalendarActivity
  protected AirFragment createFragment() {
    return new AirFragment();
  }

  @Override // android.app.Activity
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_air_activity, menu);
    return true;
  }

  @Override // android.app.Activity
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    if (item.getItemId() == R.id.help) {
      createAlertDialog("Open Calendar by clicking the month name in the toolbar. Swipe left/right to change month. Select a date from the calendar to list AIR for that day.", true, "Help");
    }
    // The base result is always returned, so other items such as home/up are still handled by the
    // superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override // android.app.Activity
  protected void onStop() {
    super.onStop();
    AirFragment hostFragment = getFragment();
    if (hostFragment != null) {
      AirAdapter adapter = hostFragment.getAdapter();
      if (adapter != null) {
        MediaSeekBar seekBar = adapter.getSeekBar();
        if (seekBar != null) {
          seekBar.disconnectController();
        }
      }
    }
    getBrowser().stop();
  }

  @Override // app.base.BaseCalendarActivity
  protected int getDaysOffset() {
    return this.containerId;
  }

  /**
   * Keeps each found view in viewCache. Ids that findViewById cannot find are not cached and are
   * looked up again on every call.
   */
  @Override
  public View findCachedView(int id) {
    Map<Integer, View> map = this.viewCache;
    View cachedViewView = map.get(id);
    if (cachedViewView == null) {
      View findViewById = findViewById(id);
      if (findViewById == null) {
        cachedViewView = null;
      } else {
        map.put(id, findViewById);
        cachedViewView = findViewById;
      }
    }
    return cachedViewView;
  }
}
