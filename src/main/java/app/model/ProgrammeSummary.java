/*
 * Summarises a programme parsed from JSON and formats its date through DateUtilsKt. Only six of
 * the nine Gson fields go through the Parcel, in the order id, topic, programme name, location,
 * file size, date. totalCount, totalLikes and impressions are never written, so they are null on
 * any copy that ProgrammeSummaryCreator rebuilds.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProgrammeSummary implements Parcelable {
    @Expose
    @SerializedName("id")
    private Integer programmeId;
    @Expose
    @SerializedName("topic")
    private String topic;
    @Expose
    @SerializedName("programme_name")
    private String programmeName;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("total_count")
    private Object totalCount;
    @Expose
    @SerializedName("total_like")
    private Object totalLikes;
    @Expose
    @SerializedName("imp")
    private Object impressions;
    @Expose
    @SerializedName("file_size")
    private Integer fileSize;
    public static final ProgrammeSummaryCreator CREATOR = new ProgrammeSummaryCreator();

    /**
     * Returns null when date is null or when convertServerDate returns null. Otherwise it returns
     * the converted text in the DATE_AND_YEAR format.
     */
    public final String getFormattedDate() {
        String formatted;
        String date = this.date;
        // mask 2: the third argument takes its default value
        return (date == null || (formatted = DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null)) == null) ? null : formatted;
    }

    /**
     * Returns the day of the month that getDayOfMonth extracts from date, parsed with the
     * SERVER_DEFAULT_FORMAT_NO_TIME pattern. It returns null when date is null or when that lookup
     * returns null.
     */
    public final Integer getServerDate() {
        Integer value;
        String date = this.date;
        // mask 2: the third argument takes its default value
        return (date == null || (value = DateUtilsKt.getDayOfMonth(date, DateFormats.DateFormat2.SERVER_DEFAULT_FORMAT_NO_TIME, null, 2, null)) == null) ? null : value;
    }

    public final Integer getProgrammeId() {
        return this.programmeId;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getProgrammeName() {
        return this.programmeName;
    }

    public final String getTopic() {
        return this.topic;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue is used for the Integer fields so that a null id or file size survives the
        // round trip, which writeInt could not carry.
        parcel.writeValue(this.programmeId);
        parcel.writeString(this.topic);
        parcel.writeString(this.programmeName);
        parcel.writeString(this.location);
        parcel.writeValue(this.fileSize);
        parcel.writeString(this.date);
    }

    public ProgrammeSummary(Parcel parcel) {
        // Integer.TYPE is the primitive int class, whose class loader is null. The instanceof
        // check turns a stored null, or any value that is not an Integer, into a null field.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.programmeId = readValue instanceof Integer ? (Integer) readValue : null;
        this.topic = parcel.readString();
        this.programmeName = parcel.readString();
        this.location = parcel.readString();
        Object readValue2 = parcel.readValue(Integer.TYPE.getClassLoader());
        this.fileSize = readValue2 instanceof Integer ? (Integer) readValue2 : null;
        this.date = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProgrammeSummary() {
    }


    public static final class ProgrammeSummaryCreator implements Parcelable.Creator<ProgrammeSummary> {
        private ProgrammeSummaryCreator() {
        }

        @Override
        public ProgrammeSummary createFromParcel(Parcel parcel) {
            return new ProgrammeSummary(parcel);
        }

        @Override
        public ProgrammeSummary[] newArray(int size) {
            return new ProgrammeSummary[size];
        }
    }
}
