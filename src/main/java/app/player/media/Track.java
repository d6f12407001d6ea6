/*
 * Describes one selectable track, given by renderer index, group index and track index within a
 * TrackGroup, or an auto entry standing for the player's own selection, and applies it to a
 * DefaultTrackSelector. select rejects unsupported tracks and otherwise builds new parameters from
 * the selector's current ones. An auto track only clears the renderer's overrides, while a
 * specific track re-enables the renderer and overrides it with its group and track. getFormat and
 * getDisplayLabel read the Format from the group and give none for auto tracks. Equality and hash
 * span all eight fields.
 */
package app.player.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import in.selmetro.videoview.VideoViewException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Track {
    private final TrackGroup group;
    private final int groupIndex;
    private final boolean supported;
    private final boolean _isAutoTrack;
    private final int renderIndex;
    private final TrackType trackType;
    private final int trackIndex;
    private final String trackName;

    /**
     * Kind of a track; the companion's count includes NONE, so it is 5 with the constants shown.
     */
    public enum TrackType {
        NONE,
        AUDIO,
        VIDEO,
        TEXT,
        METADATA;
        
        public static final TrackTypeInfo Companion = new TrackTypeInfo(null);

        public static final class TrackTypeInfo {
            private TrackTypeInfo() {
            }

            public final int getTrackTypeCount() {
                return values().length;
            }

            public TrackTypeInfo(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }
    }

    public Track(int renderIndex, int groupIndex, TrackGroup group, int trackIndex, String trackName, boolean isSupported, TrackType trackType, boolean isAutoTrack) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(trackName, "trackName");
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        this.renderIndex = renderIndex;
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.trackName = trackName;
        this.supported = isSupported;
        this.trackType = trackType;
        this._isAutoTrack = isAutoTrack;
    }

    private final DefaultTrackSelector.Parameters.Builder buildSelectionParameters(DefaultTrackSelector trackSelector) {
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.getParameters().buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "trackSelector.parameters.buildUpon()");
        if (this._isAutoTrack) {
            // An auto track leaves the renderer's enabled state as it is and only drops overrides.
            builder.clearSelectionOverrides(getRenderIndex());
        } else {
            // Overrides are cleared and the renderer enabled before the new override is set.
            builder.clearSelectionOverrides(getRenderIndex()).setRendererDisabled(getRenderIndex(), false);
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            // Without current mapped info or groups for this renderer no override is set, so the
            // result is cleared overrides with the renderer enabled.
            if (mappedTrackInfo != null) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(getRenderIndex());
                if (trackGroups != null) {
                    // The group and track indices must point into the renderer's current track
                    // groups, because the override is built from them.
                    builder.setSelectionOverride(getRenderIndex(), trackGroups, new DefaultTrackSelector.SelectionOverride(getGroupIndex(), getTrackIndex()));
                }
            }
        }
        return builder;
    }

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    public final int getRenderIndex() {
        return this.renderIndex;
    }

    public final String getDisplayLabel() {
        String height;
        if (this._isAutoTrack) {
            // Auto tracks use their name as the label.
            return this.trackName;
        }
        String str = "";
        if (this.trackType == TrackType.VIDEO) {
            Format format = getFormat();
            // A video track of height 720 gives "720p", and one without a readable format gives
            // just "p"; other non-auto types give an empty label.
            if (!(format == null || (height = Integer.valueOf(format.height).toString()) == null)) {
                str = height;
            }
            return Intrinsics.stringPlus(str, "p");
        }
        return str;
    }

    public final Format getFormat() {
        if (this._isAutoTrack) {
            return null;
        }
        // Only indices from 0 to length - 1 are read; for a group of length 3, index 3 or -1 gives
        // null.
        int index = this.trackIndex;
        boolean inRange = false;
        if (index >= 0) {
            TrackGroup trackGroup = this.group;
            if (index < trackGroup.length) {
                inRange = true;
            }
            if (inRange) {
                return trackGroup.getFormat(index);
            }
        }
        return null;
    }

    public final int getTrackIndex() {
        return this.trackIndex;
    }

    public final String getTrackName() {
        return this.trackName;
    }

    public final TrackType getTrackType() {
        return this.trackType;
    }

    public final void select(DefaultTrackSelector trackSelector) throws VideoViewException {
        Intrinsics.checkNotNullParameter(trackSelector, "trackSelector");
        // An unsupported track throws UNSUPPORTED_TRACK and leaves the selector's parameters
        // unchanged.
        if (this.supported) {
            trackSelector.setParameters(buildSelectionParameters(trackSelector));
            return;
        }
        throw new VideoViewException(VideoViewException.ErrorType.UNSUPPORTED_TRACK);
    }

    // Bit 0x80 of the mask makes the auto-track flag take its default of false.
    public Track(int renderIndex, int groupIndex, TrackGroup group, int trackIndex, String trackName, boolean isSupported, TrackType trackType, boolean isAutoTrack, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // 128 is the bit of the eighth parameter; every other argument is passed as given.
        this(renderIndex, groupIndex, group, trackIndex, trackName, isSupported, trackType, (defaultsMask & 128) != 0 ? false : isAutoTrack);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Track)) {
            return false;
        }
        Track track = (Track) obj;
        if (this.renderIndex != track.renderIndex || this.groupIndex != track.groupIndex || !Intrinsics.areEqual(this.group, track.group) || this.trackIndex != track.trackIndex || !Intrinsics.areEqual(this.trackName, track.trackName) || this.supported != track.supported || this.trackType != track.trackType || this._isAutoTrack != track._isAutoTrack) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, by the usual multiply-by-31
        // scheme.
        int hashCode = ((((((((((this.renderIndex * 31) + this.groupIndex) * 31) + this.group.hashCode()) * 31) + this.trackIndex) * 31) + this.trackName.hashCode()) * 31) + (this.supported ? 1 : 0)) * 31;
        return ((hashCode + this.trackType.hashCode()) * 31) + (this._isAutoTrack ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Track(renderIndex=" + this.renderIndex + ", groupIndex=" + this.groupIndex + ", group=" + this.group + ", trackIndex=" + this.trackIndex + ", trackName=" + this.trackName + ", isSupported=" + this.supported + ", trackType=" + this.trackType + ", _isAutoTrack=" + this._isAutoTrack + ')';
    }
}
