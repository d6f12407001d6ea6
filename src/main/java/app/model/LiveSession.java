/*
 * Models a scheduled live video session parsed by Gson and exposes display fields plus a countdown
 * to its start for data binding. The status integer picks a LiveState by ordinal. getCountdown
 * calls getRemainingMillis, which may move the session to LIVE and notify property-change
 * listeners, so reading the countdown can change state. Fields cross Android Parcels in one fixed
 * order shared by writeToParcel and the Parcel constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import app.util.DateUtilsKt;
import kotlin.text.StringsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class LiveSession extends BaseObservable implements Parcelable {

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Starts at 0, the NOT_LIVE ordinal. The Parcel constructor can still set it to null, and
     * getLiveState also reads null as 0.
     */
    @Expose
    @SerializedName("status")
    private Integer status = 0;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("section_name")
    private String sectionName;

    @Expose
    @SerializedName("section_id")
    private Integer sectionId;

    @Expose
    @SerializedName("short_desc")
    private String shortDesc;

    public static final LiveSessionCreator CREATOR = new LiveSessionCreator();

    public enum LiveState {
        NOT_LIVE,
        LIVE_IN_SHORTLY,
        LIVE
    }

    public LiveSession() {
    }

    /**
     * Null when the server sent no date; otherwise the raw string is passed to
     * convertServerDateTime.
     */
    public final String getDisplayDate() {
        String str = this.date;
        if (str != null) {
            return DateUtilsKt.convertServerDateTime(str, null, null, 3, null);
        }
        return null;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    // Switches the session to LIVE once its start is less than a second away.
    private Long getRemainingMillis() {
        // Returns null unless the state is LIVE_IN_SHORTLY and the date parses. The result is
        // start minus now and can be negative. With the start 5000 ms ahead it returns 5000. At
        // 800 ms it sets status to LIVE, notifies listeners and still returns 800, and the next
        // call returns null because the state is no longer LIVE_IN_SHORTLY.
        if (getLiveState() == LiveState.LIVE_IN_SHORTLY) {
            String str = this.date;
            if (str != null) {
                Date parseServerDateTime = DateUtilsKt.parseServerDateTime(str, null, 1, null);
                if (parseServerDateTime != null) {
                    long time = parseServerDateTime.getTime() - System.currentTimeMillis();
                    if (time < 1000) {
                        setLiveState(LiveState.LIVE.ordinal());
                        notifyPropertyChanged(27);
                    }
                    return Long.valueOf(time);
                }
            }
        }
        return null;
    }

    /**
     * status is used directly as an index into LiveState.values(), so it must be 0, 1 or 2; null
     * maps to NOT_LIVE.
     */
    public final LiveState getLiveState() {
        LiveState[] values = LiveState.values();
        Integer i = this.status;
        return values[i == null ? 0 : i];
    }

    public final String getCountdown() {
        Long remainingMillis = getRemainingMillis();

        // Null whenever getRemainingMillis is null, that is outside the LIVE_IN_SHORTLY state or
        // when there is no parsable date.
        return remainingMillis == null ? null : DateUtilsKt.formatClock(remainingMillis);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVideoId() {
        String str = this.link;
        if (str == null) {
            return null;
        }
        // Takes the text after the first v=, or the whole link when there is none. For example,
        // v=abc&t=5 gives abc&t=5, and abc gives abc.
        return StringsKt.substringAfter(str, "v=", str);
    }

    public final void notifyAllChanged() {
        notifyPropertyChanged(29);
    }

    public final void setLiveState(Integer i) {
        this.status = i;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The three Integers use writeValue so their nulls survive; the other six values are Strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.shortDesc);
        dest.writeValue(this.sectionId);
        dest.writeString(this.link);
        dest.writeString(this.sectionName);
        dest.writeString(this.date);
        dest.writeValue(this.id);
        dest.writeString(this.thumbnail);
        dest.writeValue(this.status);
    }

    public LiveSession(Parcel parcel) {
        this();
        this.title = parcel.readString();
        this.shortDesc = parcel.readString();
        Object intValue = parcel.readValue(int.class.getClassLoader());
        Integer num = intValue instanceof Integer ? (Integer) intValue : null;
        this.sectionId = num;
        this.link = parcel.readString();
        this.sectionName = parcel.readString();
        this.date = parcel.readString();
        Object intValue2 = parcel.readValue(int.class.getClassLoader());
        Integer num3 = intValue2 instanceof Integer ? (Integer) intValue2 : null;
        this.id = num3;
        this.thumbnail = parcel.readString();
        Object intValue4 = parcel.readValue(int.class.getClassLoader());
        Integer num5 = intValue4 instanceof Integer ? (Integer) intValue4 : null;
        this.status = num5;
    }

    public static final class LiveSessionCreator implements Parcelable.Creator<LiveSession> {
        private LiveSessionCreator() {
        }

        public LiveSession createFromParcel(Parcel parcel) {
            return new LiveSession(parcel);
        }

        public LiveSession[] newArray(int i) {
            return new LiveSession[i];
        }
    }
}
