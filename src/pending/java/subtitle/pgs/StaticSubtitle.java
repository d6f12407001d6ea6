package subtitle.pgs;

import java.util.List;

import subtitle.SubtitleCue;
import subtitle.TimedSubtitle;

/** A PGS subtitle with a single set of cues. */
@Deprecated
final class StaticSubtitle implements TimedSubtitle {

  private final List<SubtitleCue> cues;

  public StaticSubtitle(List<SubtitleCue> cues) {
    this.cues = cues;
  }

  /**
   * One event at time 0 with no next event, so getCues returns the same list for every time.
   */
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
    return -1;
  }

  @Override
  public List<SubtitleCue> getCues(long time) {
    return cues;
  }
}
