/*
 * Subtitle holding one fixed cue list. It reports a single event at time zero and returns the same
 * list whatever time is asked for.
 */
package subtitle.pgs;

import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

/** A PGS subtitle with a single set of cues. */
@Deprecated
final class StaticSubtitle implements Subtitle {

  private final List<Cue> cues;

  public StaticSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Returning -1 says that no event follows any time, so the cue list never changes.
    return -1;
  }

  @Override
  public List<Cue> getCues(long time) {
    return cues;
  }
}
