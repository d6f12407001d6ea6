package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;

import z6.a_2;
import z6.c_2;

/**
 * Programme record; totalCount, totalLikes and impressions are never written to the Parcel, so
 * they are null in any copy rebuilt from one.
 */
public final class ProgrammeSummary implements Parcelable {
    @a_2
    @c_2("id")
    private Integer programmeId;
    @a_2
    @c_2("topic")
    private String topic;
    @a_2
    @c_2("programme_name")
    private String programmeName;
    @a_2
    @c_2("location")
    private String location;
    @a_2
    @c_2("date")
    private String date;
    @a_2
    @c_2("total_count")
    private Object totalCount;
    @a_2
    @c_2("total_like")
    private Object totalLikes;
    @a_2
    @c_2("imp")
    private Object impressions;
    @a_2
    @c_2("file_size")
    private Integer fileSize;
    public static final ProgrammeSummaryCreator CREATOR = new ProgrammeSummaryCreator();

    /**
     * Returns null when date is null or when convertServerDate returns null; otherwise the
     * converted text.
     */
    public final String getFormattedDate() {
        String formatted;
        String date = this.date;
        // mask 2: the third argument takes its default value
        return (date == null || (formatted = DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null)) == null) ? null : formatted;
    }

    /**
     * Day of month read with the server format that has no time part; null when date is null or
     * the helper returns null.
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

    /**
     * writeValue keeps a null Integer distinct from zero; the Parcel constructor must read in this
     * same sequence, with date last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.programmeId);
        parcel.writeString(this.topic);
        parcel.writeString(this.programmeName);
        parcel.writeString(this.location);
        parcel.writeValue(this.fileSize);
        parcel.writeString(this.date);
    }

    public ProgrammeSummary(Parcel parcel) {
        // int.class has no class loader, so this passes null; Integer is a core class and needs
        // none. Any value that is not an Integer becomes null.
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
