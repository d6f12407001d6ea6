/*
 * Holds one feed entry that Gson fills from JSON and that Android can pass between components as a
 * Parcel. writeToParcel and the Parcel constructor handle all eleven fields in one fixed order.
 * CREATOR is the entry point Android uses to rebuild an instance. getFormattedDate turns the raw
 * server date into display text. toCardItem copies a subset of the fields, together with that
 * formatted date, into a ResourceDetail.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ResourceDetail;
import app.util.DateFormats;
import app.util.DateUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FeedItem implements Parcelable {
    /**
     * Android looks up this static field by name when unparceling FeedItem objects, so it must
     * stay public, static and named CREATOR.
     */
    public static final FeedItemCreator CREATOR = new FeedItemCreator();
    public static final class FeedItemCreator implements Parcelable.Creator<FeedItem> {
        public FeedItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FeedItem(parcel);
        }

        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }

        private FeedItemCreator() {
        }
    }

    @SerializedName("Lang")
    @Expose
    private String lang;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("job_id")
    @Expose
    private Integer jobId;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("long_desc")
    @Expose
    private String longDesc;

    @SerializedName("short_desc")
    @Expose
    private String shortDesc;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    @SerializedName("total_like")
    @Expose
    private Integer totalLike;

    public FeedItem() {
    }

    /**
     * Returns null when no date was received; otherwise DateUtilsKt.convertServerDate reformats
     * the raw server string.
     */
    public final String getFormattedDate() {
        String str;
        String rawDate = this.date;
        if (rawDate != null) {
            str = DateUtilsKt.convertServerDate(rawDate, DateFormats.DateFormat2.WEEK_DAY_DAY_MONTH_YEAR, null, 2, null);
        } else {
            str = null;
        }
        return str;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * lang, category, logo, totalCount and totalLike are not passed on. The date goes in already
     * formatted, so a null raw date gives a null date in the card.
     */
    public final ResourceDetail toCardItem() {
        return new ResourceDetail(this.jobId, this.title, this.shortDesc, this.longDesc, getFormattedDate(), this.image, null, 64, null);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; reordering one
     * side alone makes every later field read the wrong value. Integer fields go through
     * writeValue so that a null survives the round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.category);
        parcel.writeString(this.lang);
        parcel.writeString(this.longDesc);
        parcel.writeValue(this.jobId);
        parcel.writeString(this.title);
        parcel.writeValue(this.totalCount);
        parcel.writeString(this.image);
        parcel.writeString(this.shortDesc);
        parcel.writeValue(this.totalLike);
        parcel.writeString(this.date);
        parcel.writeString(this.logo);
    }

    public FeedItem(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.category = parcel.readString();
        this.lang = parcel.readString();
        this.longDesc = parcel.readString();
        // An Integer value is kept, and anything else, including null, becomes null instead of
        // being cast; totalCount and totalLike below follow the same rule.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        Integer num = null;
        if (!(readValue instanceof Integer)) {
            readValue = null;
        }
        this.jobId = (Integer) readValue;
        this.title = parcel.readString();
        Object totalCountValue = parcel.readValue(Integer.TYPE.getClassLoader());
        if (!(totalCountValue instanceof Integer)) {
            totalCountValue = null;
        }
        this.totalCount = (Integer) totalCountValue;
        this.image = parcel.readString();
        this.shortDesc = parcel.readString();
        Object totalLikeValue = parcel.readValue(Integer.TYPE.getClassLoader());
        if (totalLikeValue instanceof Integer) {
            num = (Integer) totalLikeValue;
        }
        this.totalLike = num;
        this.date = parcel.readString();
        this.logo = parcel.readString();
    }
}
