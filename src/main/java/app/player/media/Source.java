/*
 * Wraps a media URL and turns it into an ExoPlayer MediaSource, picking HLS or DASH from the URL's
 * ending, while holding per-source playback state: the speed and the chosen track for each track
 * type. createMediaSource first validates the URL through parseUri, then chooses a factory from
 * detectSourceType. Track lists come from a TrackExtractor that exists only after prepareTracks
 * has been called with mapped track info, so getTracks and getUniqueVideoTracks return null before
 * that. Equality and hash use only the URL, so two sources with different speeds, tracks or
 * prepared flags are still equal.
 */
package app.player.media;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.webkit.URLUtil;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import in.selmetro.videoview.VideoViewException;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import tracks.TrackExtractor;

public final class Source {
    /**
     * Starts at speed 1.0f with an empty track map, because the constructor call passes mask 3.
     */
    private final PlaybackInfo playbackInfo;
    private boolean prepared;
    /**
     * Stays null until the first prepareTracks call, and callers read a null track list as "not
     * prepared yet".
     */
    private TrackExtractor trackExtractor;
    private final String url;

    /**
     * Mutable holder for speed and the current track per type, whose equality and hash cover both
     * fields.
     */
    private static final class PlaybackInfo {
        private HashMap<Track.TrackType, Track> currentTracks;
        private float speed;

        public PlaybackInfo() {
            // Mask 3 sets both default bits, so the 0.0f and null passed here are ignored and the
            // result has speed 1.0f and a new empty map.
            this(0.0f, null, 3, null);
        }

        public PlaybackInfo(float speed, HashMap<Track.TrackType, Track> currentTracks) {
            Intrinsics.checkNotNullParameter(currentTracks, "currentTracks");
            this.speed = speed;
            this.currentTracks = currentTracks;
        }

        public final HashMap<Track.TrackType, Track> getCurrentTracks() {
            return this.currentTracks;
        }

        public final float getSpeed() {
            return this.speed;
        }

        public final void setSpeed(float speed) {
            this.speed = speed;
        }

        // Bits of the mask mark the arguments that take their default value.
        public PlaybackInfo(float speed, HashMap hashMap, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 replaces the speed with 1.0f and bit 2 replaces the map with a new HashMap;
            // for example mask 1 gives speed 1.0f but keeps the caller's map.
            this((defaultsMask & 1) != 0 ? 1.0f : speed, (defaultsMask & 2) != 0 ? new HashMap() : hashMap);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlaybackInfo)) {
                return false;
            }
            PlaybackInfo playbackInfo = (PlaybackInfo) obj;
            // Boxing to Float compares through Float.equals, so NaN equals NaN while 0.0f and
            // -0.0f differ.
            if (!Intrinsics.areEqual(Float.valueOf(this.speed), Float.valueOf(playbackInfo.speed)) || !Intrinsics.areEqual(this.currentTracks, playbackInfo.currentTracks)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // floatToIntBits follows the same rules as Float.equals, which keeps the hash in step
            // with equals.
            return (Float.floatToIntBits(this.speed) * 31) + this.currentTracks.hashCode();
        }

        @Override
        public String toString() {
            return "PlaybackInfo(speed=" + this.speed + ", currentTracks=" + this.currentTracks + ')';
        }
    }

    public enum SourceType {
        NONE,
        HLS,
        DASH
    }

    public Source(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.playbackInfo = new PlaybackInfo(0.0f, null, 3, null);
    }

    private final SourceType detectSourceType() {
        // The suffix checks are case-sensitive, so "clip.MPD" or a URL with a query after ".m3u8"
        // is classed as NONE.
        if (StringsKt.endsWith(this.url, ".mpd", false)) {
            return SourceType.DASH;
        }
        if (StringsKt.endsWith(this.url, ".m3u8", false)) {
            return SourceType.HLS;
        }
        return SourceType.NONE;
    }

    private final Uri parseUri() throws VideoViewException {
        // An empty or whitespace-only URL is reported as NO_SOURCE before validity is checked;
        // anything else URLUtil rejects becomes INVALID_SOURCE.
        if (StringsKt.isBlank(this.url)) {
            throw new VideoViewException(VideoViewException.ErrorType.NO_SOURCE);
        }
        if (URLUtil.isValidUrl(this.url)) {
            Uri parse = Uri.parse(this.url);
            Intrinsics.checkNotNullExpressionValue(parse, "parse(url)");
            return parse;
        }
        throw new VideoViewException(VideoViewException.ErrorType.INVALID_SOURCE);
    }

    public final MediaSource createMediaSource(Context context, String userAgent) {
        try {
            MediaSource.Factory mediaSourceFactory;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(userAgent, "userAgent");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
            Uri parseUri = parseUri();
            // The branches below rely on the declared order of SourceType (0 NONE, 1 HLS, 2 DASH),
            // so reordering those constants changes which factory is used.
            int ordinal = detectSourceType().ordinal();
            if (ordinal == 0) {
                // A well-formed URL without a .mpd or .m3u8 ending reaches this branch.
                throw new VideoViewException(VideoViewException.ErrorType.UNSUPPORTED_SOURCE);
            } else if (ordinal == 1) {
                mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
            } else if (ordinal == 2) {
                mediaSourceFactory = new DashMediaSource.Factory(dataSourceFactory);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            MediaSource mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(parseUri));
            Intrinsics.checkNotNullExpressionValue(mediaSource, "mediaSourceFactory.createMediaSource(fromUri(uri))");
            return mediaSource;
        } catch (Throwable throwable) {
            // Every throwable, including the checked VideoViewException, leaves unchanged even
            // though this method declares none, so callers must catch it themselves.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the URL is compared, matching hashCode below.
        if (!(obj instanceof Source) || !Intrinsics.areEqual(this.url, ((Source) obj).url)) {
            return false;
        }
        return true;
    }

    public float getSpeed() {
        return this.playbackInfo.getSpeed();
    }

    public Track getTrack(Track.TrackType trackType) {
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        // Returns null when no track has been set for this type.
        return this.playbackInfo.getCurrentTracks().get(trackType);
    }

    public ArrayList<Track> getTracks(Track.TrackType trackType) {
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        if (this.trackExtractor == null) {
            return null;
        }
        TrackExtractor extractor = this.trackExtractor;
        if (extractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_trackExtractor");
            extractor = null;
        }
        return extractor.getTracks(trackType);
    }

    // Keeps only the first video track of each height.
    public final ArrayList<Track> getUniqueVideoTracks() {
        // A null list, meaning tracks were never prepared, is passed straight back to the caller.
        ArrayList<Track> tracks = getTracks(Track.TrackType.VIDEO);
        if (tracks == null) {
            return null;
        }
        ArrayList<Track> arrayList = new ArrayList<>();
        // Each track is checked against the ones already kept, so for heights 720, 480, 720 the
        // result holds the first 720 track and the 480 track; tracks without a format share a null
        // height, and only the first of them is kept.
        for (Track track : tracks) {
            boolean isUnique = true;
            for (Track uniqueTrack : arrayList) {
                Format trackFormat = track.getFormat();
                Integer valueOf = trackFormat == null ? null : Integer.valueOf(trackFormat.height);
                Format format = uniqueTrack.getFormat();
                if (Intrinsics.areEqual(valueOf, format == null ? null : Integer.valueOf(format.height))) {
                    isUnique = false;
                    break;
                }
            }
            if (isUnique) {
                arrayList.add(track);
            }
        }
        return arrayList;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    public final boolean isPrepared() {
        return this.prepared;
    }

    public final void markPrepared() {
        // The flag is only ever set to true here; nothing in this class clears it.
        this.prepared = true;
    }

    public final void prepareTracks(Resources resources, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(mappedTrackInfo, "mappedTrackInfo");
        // The extractor is created once and reused, while each call extracts the tracks again from
        // the info it is given.
        if (this.trackExtractor == null) {
            this.trackExtractor = new TrackExtractor(resources);
        }
        TrackExtractor extractor = this.trackExtractor;
        if (extractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_trackExtractor");
            extractor = null;
        }
        extractor.extractTracks(mappedTrackInfo);
    }

    public final void setSpeed(float speed) {
        this.playbackInfo.setSpeed(speed);
    }

    public final void setTrack(Track.TrackType trackType, Track track) {
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        Intrinsics.checkNotNullParameter(track, "track");
        // Replaces any earlier choice for the same type.
        this.playbackInfo.getCurrentTracks().put(trackType, track);
    }

    @Override
    public String toString() {
        return "Source(url=" + this.url + ')';
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)", and the
        // method never returns.
        throw (T) thrown;
    }
}
