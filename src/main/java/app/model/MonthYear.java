package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import z6.a_2;
import z6.c_2;

/**
 * Plain month and year pair; neither value is range-checked, and both start at 0 with the
 * no-argument constructor.
 */
public final class MonthYear implements Parcelable {
    @a_2
    @c_2("month")
    private int month;
    @a_2
    @c_2("year")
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

    /**
     * month is written before year, and the Parcel constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.month);
        parcel.writeInt(this.year);
    }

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
