package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ResourceDetail;
import app.util.DateFormats;
import app.util.DateUtilsKt;
import z6.a_2;
import z6.c_2;

/**
 * Shares most fields with CurrentAffair and adds fileSize, but parcels them in a different order,
 * so the two parcel formats are not interchangeable.
 */
public final class NewsArticle implements Parcelable {

    @a_2
    @c_2("current_affair_id")
    private Integer currentAffairId;

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("short_desc")
    private String shortDesc;

    @a_2
    @c_2("long_desc")
    private String longDesc;

    @a_2
    @c_2("total_count")
    private Integer totalCount;

    @a_2
    @c_2("total_like")
    private Integer totalLike;

    @a_2
    @c_2("lang")
    private String lang;

    @a_2
    @c_2("image")
    private String image;

    @a_2
    @c_2("date")
    private String date;

    @a_2
    @c_2("file_size")
    private Integer fileSize;

    public static final NewsArticleCreator CREATOR = new NewsArticleCreator();

    public NewsArticle() {
    }

    public final Integer getCurrentAffairId() {
        return currentAffairId;
    }

    /**
     * A null date gives null. Otherwise the date gets the same weekday-day-month-year formatting
     * as in CurrentAffair.
     */
    public final String getFormattedDate() {

        String date = this.date;

        return date != null ? DateUtilsKt.formatServerDate(date, DateFormats.DateFormat2.WEEK_DAY_DAY_MONTH_YEAR, null, 2, null) : null;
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
     * fileSize, lang, totalCount and totalLike are not carried into the ResourceDetail.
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

    /**
     * The order must match writeToParcel: lang, longDesc, title, totalCount, image, shortDesc,
     * totalLike, currentAffairId, fileSize, date.
     */
    public NewsArticle(Parcel parcel) {
        this();

        lang = parcel.readString();
        longDesc = parcel.readString();
        title = parcel.readString();

        // A null or non-Integer value reads back as a null field rather than throwing.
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
