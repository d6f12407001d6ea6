/*
 * Models the video settings of a classroom item as parsed from JSON: watch progress, whether the
 * video finished, which player to use, and a list of videos with their details. The outer class
 * nests PlayerConfig, with its PlayerSource choice, and Vod, which wraps one VodData. Each is a
 * value type with field-by-field equals, hashCode and toString and its own parcel code. Parceling
 * is nested: the outer writeToParcel calls PlayerConfig's and each Vod's, and Vod calls VodData's.
 * The CREATOR objects read back in exactly that order, so a change to any writer needs the
 * matching reader changed too.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.util.DateUtilsKt;

import com.google.gson.annotations.SerializedName;

public final class ClassroomVideoConfig implements Parcelable {

    @SerializedName("duration_watched")
    private final int durationWatched;

    @SerializedName("watched_till")
    private final int watchedTill;

    @SerializedName("player_config")
    private final PlayerConfig playerConfig;

    @SerializedName("vods")
    private final ArrayList<Vod> vods;

    /**
     * Parceled as an int: 1 for true and 0 for false.
     */
    @SerializedName("video_finished")
    private final boolean videoFinished;

    /**
     * playerConfig and vods must be non-null, and a null for either throws at once; the three
     * primitive fields take any value. The list is stored as given, not copied, so the caller's
     * later changes to it show through getVods.
     */
    public ClassroomVideoConfig(int durationWatched, boolean videoFinished, int watchedTill, PlayerConfig playerConfig, ArrayList<Vod> vods) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vods, "vods");
        this.durationWatched = durationWatched;
        this.videoFinished = videoFinished;
        this.watchedTill = watchedTill;
        this.playerConfig = playerConfig;
        this.vods = vods;
    }

    public final PlayerConfig getPlayerConfig() {
        return this.playerConfig;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object and its equals
     * and hashCode results.
     */
    public final ArrayList<Vod> getVods() {
        return this.vods;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all five fields. The list check uses ArrayList.equals, so two configs match only if
     * their videos are equal and in the same order.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassroomVideoConfig)) {
            return false;
        }
        ClassroomVideoConfig that = (ClassroomVideoConfig) other;
        if (this.durationWatched != that.durationWatched) {
            return false;
        }
        if (this.videoFinished != that.videoFinished) {
            return false;
        }
        if (this.watchedTill != that.watchedTill) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.playerConfig, that.playerConfig)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.vods, that.vods)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over the fields in constructor order. Example: durationWatched 2,
        // finished true and watchedTill 5 give (2*31 + 1)*31 + 5 = 1958, before the player and
        // list hashes are folded in.
        int result = this.durationWatched * 31;
        int finished = this.videoFinished ? 1 : 0;
        // The finished term adds 1 for true and 0 for false. Int overflow wraps silently, which
        // does not matter for a hash.
        return (((result + (finished != 0 ? 1 : finished)) * 31 + this.watchedTill) * 31 + this.playerConfig.hashCode()) * 31 + this.vods.hashCode();
    }

    public String toString() {
        return "ClassroomVideoConfig(durationWatched=" + this.durationWatched + ", videoFinished=" + this.videoFinished + ", watchedTill=" + this.watchedTill + ", playerConfig=" + this.playerConfig + ", vods=" + this.vods + ')';
    }

    /**
     * Layout is durationWatched, the finished flag, watchedTill, the PlayerConfig fields, then the
     * video count followed by each Vod. The count comes first so the reader can size its list and
     * knows when to stop.
     */
    public void writeToParcel(Parcel out, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.durationWatched);
        out.writeInt(this.videoFinished ? 1 : 0);
        out.writeInt(this.watchedTill);
        this.playerConfig.writeToParcel(out, flags);
        ArrayList<Vod> vods = this.vods;
        int count = vods.size();
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            vods.get(i).writeToParcel(out, flags);
        }
    }

    //region ------ inner class ------
    public final static class PlayerConfig implements Parcelable {

        /**
         * Required: the constructor rejects null, and the parcel stores this value by its enum
         * name.
         */
        @SerializedName("source")
        private final PlayerSource source;

        @SerializedName("url")
        private final String url;

        @SerializedName("video_id")
        private final String videoId;

        @SerializedName("error_msg")
        private final String errorMsg;

        /**
         * Only source is checked for null. url, videoId and errorMsg may be null, and equals,
         * hashCode and the parcel code all handle null for them.
         */
        public PlayerConfig(String url, PlayerSource source, String videoId, String errorMsg) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
            this.url = url;
            this.source = source;
            this.videoId = videoId;
            this.errorMsg = errorMsg;
        }

        public final String getErrorMsg() {
            return this.errorMsg;
        }

        public final PlayerSource getSource() {
            return this.source;
        }

        public final String getUrl() {
            return this.url;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlayerConfig)) {
                return false;
            }
            PlayerConfig player = (PlayerConfig) other;
            // Intrinsics.areEqual treats two nulls as equal, so configs that both lack a url,
            // videoId or errorMsg can still match.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, player.url)) {
                return false;
            }
            // Enum constants are single instances, so comparing by identity is enough.
            if (this.source != player.source) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.videoId, player.videoId)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.errorMsg, player.errorMsg)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int i = 0;
            String url = this.url;
            // Null strings count as 0. With all three strings null, the result works out to 961
            // times the source's hash: first (0*31 + s)*31, then *31 again, plus 0.
            int result = ((url == null ? 0 : url.hashCode()) * 31 + this.source.hashCode()) * 31;
            String videoId = this.videoId;
            int result2 = (result + (videoId == null ? 0 : videoId.hashCode())) * 31;
            String errorMsg = this.errorMsg;
            if (errorMsg != null) {
                i = errorMsg.hashCode();
            }
            return result2 + i;
        }

        public String toString() {
            return "PlayerConfig(url=" + this.url + ", source=" + this.source + ", videoId=" + this.videoId + ", errorMsg=" + this.errorMsg + ')';
        }

        public void writeToParcel(Parcel out, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
            out.writeString(this.url);
            // source is never null here because the constructor checks it, so name() can always be
            // called. The reader maps the name back with valueOf.
            out.writeString(this.source.name());
            out.writeString(this.videoId);
            out.writeString(this.errorMsg);
        }

        //region ------ inner class ------
        public static enum PlayerSource {
            /**
             * Each JSON value is spelled exactly like its constant name, which is also the string
             * the parcel code writes through name().
             */
            @SerializedName("SDK")
            SDK,
            @SerializedName("WEBVIEW")
            WEBVIEW,
            @SerializedName("YOUTUBE")
            YOUTUBE
        }
        //endregion ------ inner class ------

        public static final Creator<PlayerConfig> CREATOR = new Creator<PlayerConfig>() {

            public PlayerConfig createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in the order written: url, source name, videoId, errorMsg. Java evaluates
                // the arguments left to right, which keeps the order. valueOf throws
                // IllegalArgumentException if the name matches no constant.
                return new PlayerConfig(parcel.readString(), PlayerSource.valueOf(parcel.readString()), parcel.readString(), parcel.readString());
            }

            public PlayerConfig[] newArray(int size) {
                return new PlayerConfig[size];
            }
        };
    }

    /**
     * Wraps exactly one VodData under the JSON key data. Equality, hashing and parceling all
     * delegate to that object, so a Vod hashes the same as its data.
     */
    public final static class Vod implements Parcelable {

        @SerializedName("data")
        private final VodData data;

        public Vod(VodData data) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        public final VodData getData() {
            return this.data;
        }

        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Vod)) {
                return false;
            }
            Vod vod = (Vod) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, vod.data)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.data.hashCode();
        }

        public String toString() {
            return "VOD(data=" + this.data + ')';
        }

        public void writeToParcel(Parcel out, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
            // Writes no header of its own, so a Vod's parcel form is identical to its VodData's.
            this.data.writeToParcel(out, flags);
        }

        //region ------ inner class ------
        public final static class VodData implements Parcelable {

            @SerializedName("url")
            private final String url;

            @SerializedName("caption")
            private final String caption;

            /**
             * The only int in the record. It is shown through getFormattedDuration, not as a raw
             * number.
             */
            @SerializedName("duration")
            private final int duration;

            @SerializedName("description")
            private final String description;

            @SerializedName("thumbnailUrlSmall")
            private final String thumbnailUrlSmall;

            /**
             * No null checks: every string may be null, and equals, hashCode and the parcel code
             * all accept null strings.
             */
            public VodData(String url, String caption, int duration, String description, String thumbnailUrlSmall) {
                this.url = url;
                this.caption = caption;
                this.duration = duration;
                this.description = description;
                this.thumbnailUrlSmall = thumbnailUrlSmall;
            }

            public final String getCaption() {
                return this.caption;
            }

            /**
             * Formats again on every call rather than caching the text; the output depends
             * entirely on DateUtilsKt.formatClock.
             */
            public final String getFormattedDuration() {
                return DateUtilsKt.formatClock(this.duration);
            }

            public final String getThumbnailUrlSmall() {
                return this.thumbnailUrlSmall;
            }

            public final String getUrl() {
                return this.url;
            }

            public int describeContents() {
                return 0;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof VodData)) {
                    return false;
                }
                VodData vodData = (VodData) other;
                // Two null strings compare equal here, as in the other value types in this file.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, vodData.url)) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.caption, vodData.caption)) {
                    return false;
                }
                if (this.duration != vodData.duration) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, vodData.description)) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.thumbnailUrlSmall, vodData.thumbnailUrlSmall)) {
                    return false;
                }
                return true;
            }

            /**
             * Null strings contribute 0. Example: with every string null and duration 90, result2
             * = (0*31 + 90)*31 = 2790, then result3 = 2790*31 = 86490, which is returned as is.
             */
            public int hashCode() {
                String url = this.url;
                int result = (url == null ? 0 : url.hashCode()) * 31;
                String caption = this.caption;
                int result2 = ((result + (caption == null ? 0 : caption.hashCode())) * 31 + this.duration) * 31;
                String description = this.description;
                int result3 = (result2 + (description == null ? 0 : description.hashCode())) * 31;
                String thumbnail = this.thumbnailUrlSmall;
                return result3 + (thumbnail != null ? thumbnail.hashCode() : 0);
            }

            public String toString() {
                return "Data(url=" + this.url + ", caption=" + this.caption + ", duration=" + this.duration + ", description=" + this.description + ", thumbnailUrlSmall=" + this.thumbnailUrlSmall + ')';
            }

            /**
             * Order is url, caption, duration, description, thumbnail; the CREATOR below must read
             * in the same order.
             */
            public void writeToParcel(Parcel out, int flags) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
                out.writeString(this.url);
                out.writeString(this.caption);
                out.writeInt(this.duration);
                out.writeString(this.description);
                out.writeString(this.thumbnailUrlSmall);
            }

            public static final Creator<VodData> CREATOR = new Creator<VodData>() {

                public VodData createFromParcel(Parcel parcel) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Relies on Java evaluating the arguments left to right, so the five reads
                    // happen in exactly the order writeToParcel wrote them.
                    return new VodData(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
                }

                public VodData[] newArray(int size) {
                    return new VodData[size];
                }
            };
        }
        //endregion ------ inner class ------

        public static final Creator<Vod> CREATOR = new Creator<Vod>() {

            public Vod createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                // This works only because Vod adds nothing to VodData's parcel form.
                return new Vod(VodData.CREATOR.createFromParcel(parcel));
            }

            public Vod[] newArray(int size) {
                return new Vod[size];
            }
        };
    }
    //endregion ------ inner class ------

    public static final Creator<ClassroomVideoConfig> CREATOR = new Creator<ClassroomVideoConfig>() {

        public ClassroomVideoConfig createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in writeToParcel's order. Any nonzero flag int counts as finished.
            int durationWatched = parcel.readInt();
            boolean videoFinished = false;
            if (parcel.readInt() != 0) {
                videoFinished = true;
            }
            int watchedTill = parcel.readInt();
            PlayerConfig playerConfig = PlayerConfig.CREATOR.createFromParcel(parcel);
            // A count of zero gives an empty list. A negative count from a corrupt parcel makes
            // the ArrayList constructor throw before any Vod is read.
            int count = parcel.readInt();
            ArrayList<Vod> vods = new ArrayList<>(count);
            for (int i = 0; i != count; i++) {
                vods.add(Vod.CREATOR.createFromParcel(parcel));
            }
            // The constructor's null checks always pass here, because both objects were just
            // built.
            return new ClassroomVideoConfig(durationWatched, videoFinished, watchedTill, playerConfig, vods);
        }

        public ClassroomVideoConfig[] newArray(int size) {
            return new ClassroomVideoConfig[size];
        }
    };
}
