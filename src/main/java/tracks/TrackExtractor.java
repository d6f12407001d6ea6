/*
 * Builds, from ExoPlayer's MappedTrackInfo, one list of Track per track type, kept in a map that
 * each extractTracks call clears and refills. Renderers of unknown type or with no groups are
 * skipped. Renderers of the same type share one list. Each track records its renderer, group,
 * index, a display name and whether the renderer reports it as handled; callers read the lists
 * through getTracks.
 */
package tracks;

import android.content.res.Resources;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import app.player.media.Track;
import in.vision.galaxyclasses.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the tracks of a prepared source by type. Each video renderer's list starts with an auto
 * track, which hands the choice back to the track selector.
 */
public final class TrackExtractor {
    private final Resources resources;
    /**
     * A type gets a key only when some renderer of that type has at least one group.
     */
    private final HashMap<Track.TrackType, ArrayList<Track>> tracks = new HashMap<>();

    public TrackExtractor(Resources resources) {
        this.resources = resources;
    }

    /** Replaces the lists with the tracks of the given mapping. */
    public void extractTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        tracks.clear();
        for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
            Track.TrackType type = typeOf(mappedTrackInfo.getRendererType(renderer));
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(renderer);
            if (type == Track.TrackType.NONE || groups.length == 0) {
                continue;
            }
            ArrayList<Track> list = tracks.get(type);
            if (list == null) {
                list = new ArrayList<>();
                tracks.put(type, list);
            }
            if (type == Track.TrackType.VIDEO) {
                // The auto entry is built from the first group with track index -1 and the
                // auto_track string, ahead of the real tracks. Each video renderer adds its own
                // auto entry.
                list.add(new Track(renderer, 0, groups.get(0), -1, resources.getString(R.string.auto_track), true, type, true));
            }
            for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
                TrackGroup group = groups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format format = group.getFormat(trackIndex);
                    // The name falls back from label to language to the 1-based index. For
                    // example, an unnamed third track is called "3".
                    String name = format.label != null ? format.label : format.language != null ? format.language : String.valueOf(trackIndex + 1);
                    // Tracks with any support level other than FORMAT_HANDLED are still listed,
                    // but marked as not supported.
                    boolean supported = mappedTrackInfo.getTrackSupport(renderer, groupIndex, trackIndex) == C.FORMAT_HANDLED;
                    list.add(new Track(renderer, groupIndex, group, trackIndex, name, supported, type, false));
                }
            }
        }
    }

    /** Null when the last extraction found no track of this type. */
    public ArrayList<Track> getTracks(Track.TrackType trackType) {
        return tracks.get(trackType);
    }

    /**
     * Renderer types other than these four map to NONE, which extractTracks skips.
     */
    private static Track.TrackType typeOf(int rendererType) {
        switch (rendererType) {
            case C.TRACK_TYPE_AUDIO:
                return Track.TrackType.AUDIO;
            case C.TRACK_TYPE_VIDEO:
                return Track.TrackType.VIDEO;
            case C.TRACK_TYPE_TEXT:
                return Track.TrackType.TEXT;
            case C.TRACK_TYPE_METADATA:
                return Track.TrackType.METADATA;
            default:
                return Track.TrackType.NONE;
        }
    }
}
