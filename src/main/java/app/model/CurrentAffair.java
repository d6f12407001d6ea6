/*
 * Holds one current-affairs item parsed by Gson and offers display forms of its date and long
 * description. It can be converted into a ResourceDetail and carried across Android Parcels. Gson
 * fills the fields from the @SerializedName keys, while writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ResourceDetail;
import app.util.DateFormats;
import app.util.DateUtilsKt;
import app.util.TextUtilsKt;
import kotlin.text.StringsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CurrentAffair implements Parcelable {

    @Expose
    @SerializedName("current_affair_id")
    private Integer currentAffairId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("short_desc")
    private String shortDesc;

    @Expose
    @SerializedName("long_desc")
    private String longDesc;

    @Expose
    @SerializedName("total_count")
    private Integer totalCount;

    @Expose
    @SerializedName("total_like")
    private Integer totalLike;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Android looks up this public static CREATOR field by name to unparcel instances, and it only
     * delegates to the Parcel constructor.
     */
    public static final CurrentAffairCreator CREATOR = new CurrentAffairCreator();

    public CurrentAffair() {
    }

    /**
     * Returns null when the server sent no date; otherwise the raw string goes through
     * convertServerDate with the weekday-day-month-year pattern.
     */
    public final String getFormattedDate() {

        String date = this.date;

        return date != null ? DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.WEEK_DAY_DAY_MONTH_YEAR, null, 2, null) : null;
    }

    /**
     * HTML is stripped from longDesc first, then StringsKt.trim runs on that result.
     */
    public final String getCleanLongDesc() {

        return StringsKt.trim(TextUtilsKt.stripHtml(longDesc)).toString();
    }

    public final String getTitle() {
        return title;
    }

    /**
     * The ResourceDetail gets the formatted date, not the raw one, so a missing date reaches it as
     * null; lang and the two counts are not passed on.
     */
    public ResourceDetail toCurrentAffairModel() {

        return new ResourceDetail(currentAffairId, title, shortDesc, longDesc, getFormattedDate(), image, null, 64, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Nullable Integers go through writeValue so a null survives the round trip. The order
        // here is the exact order the Parcel constructor reads back.
        parcel.writeValue(currentAffairId);
        parcel.writeString(title);
        parcel.writeString(lang);
        parcel.writeString(date);
        parcel.writeString(image);
        parcel.writeString(shortDesc);
        parcel.writeString(longDesc);
        parcel.writeValue(totalCount);
        parcel.writeValue(totalLike);
    }

    public CurrentAffair(Parcel parcel) {
        this();

        // readValue returns whatever boxed value was written, and the instanceof check turns a
        // null or non-Integer entry into a null field instead of throwing.
        Object readValue = parcel.readValue(int.class.getClassLoader());
        currentAffairId = (readValue instanceof Integer) ? (Integer) readValue : null;

        title = parcel.readString();
        lang = parcel.readString();
        date = parcel.readString();
        image = parcel.readString();
        shortDesc = parcel.readString();
        longDesc = parcel.readString();

        Object readValue2 = parcel.readValue(int.class.getClassLoader());
        totalCount = (readValue2 instanceof Integer) ? (Integer) readValue2 : null;

        Object readValue3 = parcel.readValue(int.class.getClassLoader());
        totalLike = (readValue3 instanceof Integer) ? (Integer) readValue3 : null;
    }

    public static final class CurrentAffairCreator implements Parcelable.Creator<CurrentAffair> {

        private CurrentAffairCreator() {
        }

        @Override
        public CurrentAffair createFromParcel(Parcel parcel) {

            return new CurrentAffair(parcel);
        }

        @Override
        public CurrentAffair[] newArray(int i) {
            return new CurrentAffair[i];
        }
    }
}
