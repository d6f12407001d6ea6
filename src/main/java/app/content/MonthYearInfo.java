/*
 * Holds a month and year pair read by Gson, with getters that also turn the pair into display
 * text.
 */
package app.content;

import app.util.DateFormats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MonthYearInfo {

    @Expose
    @SerializedName("month")
    private Integer month;

    @Expose
    @SerializedName("year")
    private Integer year;

    public final Integer getMonth() {
        return this.month;
    }

    public final String getMonthType() {
        DateFormats.MonthName.MonthCompanion companion = DateFormats.MonthName.Companion;
        Integer monthType = this.month;
        // A null month is passed to byIndex as index 0, and the returned entry's getValue becomes
        // the month text.
        return companion.byIndex(monthType != null ? monthType : 0).getValue();
    }

    public final Integer getYear() {
        return this.year;
    }

    public final String getYearText() {
        // A null year gives the text "null", because String.valueOf receives an Object here.
        return String.valueOf(this.year);
    }

    public final void setMonth(Integer monthType) {
        this.month = monthType;
    }

    public final void setYear(Integer monthType) {
        this.year = monthType;
    }
}
