/*
 * Holds one news item parsed by Gson, with the same date formatting and ResourceDetail conversion
 * as CurrentAffair plus a file size field. Its Parcel layout uses its own field order, which
 * writeToParcel and the Parcel constructor must keep in step.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ResourceDetail;
import app.util.DateFormats;
import app.util.DateUtilsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NewsArticle implements Parcelable {

    /**
     * The id is read from the current_affair_id key, the same key CurrentAffair uses.
     */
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

    @Expose
    @SerializedName("file_size")
    private Integer fileSize;

    /**
     * Android's Parcelable machinery looks up this public static CREATOR field by name.
     */
    public static final NewsArticleCreator CREATOR = new NewsArticleCreator();

    public NewsArticle() {
    }

    public final Integer getCurrentAffairId() {
        return currentAffairId;
    }

    /**
     * Null when no date was sent; otherwise convertServerDate renders it with the
     * weekday-day-month-year pattern.
     */
    public final String getFormattedDate() {

        String date = this.date;

        return date != null ? DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.WEEK_DAY_DAY_MONTH_YEAR, null, 2, null) : null;
    }

    public final String getImage() {
        return image;
    }

    public final String getLongDesc() {
        return longDesc;
    }

    public final String getShortDesc() {
        return shortDesc;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Builds the ResourceDetail from the id, title, both descriptions, the formatted date and the
     * image; lang, the counts and fileSize are left out.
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

        // This order differs from CurrentAffair's, so the two parcel layouts are not
        // interchangeable. Each Integer goes through writeValue so a null is kept.
        parcel.writeString(lang);
        parcel.writeString(longDesc);
        parcel.writeString(title);
        parcel.writeValue(totalCount);
        parcel.writeString(image);
        parcel.writeString(shortDesc);
        parcel.writeValue(totalLike);
        parcel.writeValue(currentAffairId);
        parcel.writeValue(fileSize);
        parcel.writeString(date);
    }

    public NewsArticle(Parcel parcel) {
        this();

        lang = parcel.readString();
        longDesc = parcel.readString();
        title = parcel.readString();

        // An absent or non-Integer value read back becomes null through the instanceof check
        // rather than a ClassCastException.
        Object readValue = parcel.readValue(int.class.getClassLoader());
        totalCount = (readValue instanceof Integer) ? (Integer) readValue : null;

        image = parcel.readString();
        shortDesc = parcel.readString();

        Object readValue2 = parcel.readValue(int.class.getClassLoader());
        totalLike = (readValue2 instanceof Integer) ? (Integer) readValue2 : null;

        Object readValue3 = parcel.readValue(int.class.getClassLoader());
        currentAffairId = (readValue3 instanceof Integer) ? (Integer) readValue3 : null;

        Object readValue4 = parcel.readValue(int.class.getClassLoader());
        fileSize = (readValue4 instanceof Integer) ? (Integer) readValue4 : null;

        // date is written last, so it must also be read last.
        date = parcel.readString();
    }

    public static final class NewsArticleCreator implements Parcelable.Creator<NewsArticle> {

        private NewsArticleCreator() {
        }

        @Override
        public NewsArticle createFromParcel(Parcel parcel) {

            return new NewsArticle(parcel);
        }

        @Override
        public NewsArticle[] newArray(int i) {
            return new NewsArticle[i];
        }
    }
}
