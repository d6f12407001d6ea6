/*
 * Holds a month and year pair that Gson fills from the "month" and "year" JSON keys and that
 * Android components can pass to each other as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must keep the same field order: month first, then year.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MonthYear implements Parcelable {
    @Expose
    @SerializedName("month")
    private int month;
    @Expose
    @SerializedName("year")
    private int year;
    public static final MonthYearCreator CREATOR = new MonthYearCreator();

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.month);
        parcel.writeInt(this.year);
    }

    /**
     * Reads in the order the fields were written; swapping these two reads would silently swap
     * month and year.
     */
    public MonthYear(Parcel parcel) {
        this.month = parcel.readInt();
        this.year = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MonthYear() {
    }


    public static final class MonthYearCreator implements Parcelable.Creator<MonthYear> {
        private MonthYearCreator() {
        }

        @Override
        public MonthYear createFromParcel(Parcel parcel) {
            return new MonthYear(parcel);
        }

        @Override
        public MonthYear[] newArray(int size) {
            return new MonthYear[size];
        }
    }
}
