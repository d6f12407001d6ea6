/*
 * Holds eleven nullable yes/no flags, one per registration field such as name, photo, date of
 * birth and address, parsed by Gson and carried across Android Parcels. Each flag has three
 * states: true, false, or null when the key was absent. writeToParcel and the Parcel constructor
 * handle the flags in the same fixed order. Nine flags have getters, while photo and idproof are
 * only stored and parcelled.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RegistrationChecklist implements Parcelable {

    /**
     * A boxed Boolean rather than a boolean keeps an absent key distinguishable from false.
     */
    @Expose
    @SerializedName("medium")
    private Boolean medium;

    @Expose
    @SerializedName("centre")
    private Boolean centre;

    @Expose
    @SerializedName("photo")
    private Boolean photo;

    @Expose
    @SerializedName("sex")
    private Boolean sex;

    @Expose
    @SerializedName("address")
    private Boolean address;

    @Expose
    @SerializedName("idproof")
    private Boolean idproof;

    @Expose
    @SerializedName("last_university")
    private Boolean lastUniversity;

    @Expose
    @SerializedName("name")
    private Boolean name;

    @Expose
    @SerializedName("dob")
    private Boolean dob;

    @Expose
    @SerializedName("telephone_local")
    private Boolean telephoneLocal;

    @Expose
    @SerializedName("qualification")
    private Boolean qualification;

    public RegistrationChecklist() {
    }

    /**
     * Getters return the boxed value, so callers must handle null before unboxing.
     */
    public final Boolean getAddress() {
        return address;
    }

    public final Boolean getCentre() {
        return centre;
    }

    public final Boolean getDob() {
        return dob;
    }

    public final Boolean getLastUniversity() {
        return lastUniversity;
    }

    public final Boolean getMedium() {
        return medium;
    }

    public final Boolean getQualification() {
        return qualification;
    }

    public final Boolean getSex() {
        return sex;
    }

    public final Boolean getTelephoneLocal() {
        return telephoneLocal;
    }

    public final Boolean getName() {
        return name;
    }

    /**
     * Android finds this CREATOR by name when rebuilding the object from a Parcel.
     */
    public static final RegistrationChecklistCreator CREATOR = new RegistrationChecklistCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue tags each entry with its type, so a null flag is written and read back as
        // null.
        parcel.writeValue(medium);
        parcel.writeValue(centre);
        parcel.writeValue(photo);
        parcel.writeValue(sex);
        parcel.writeValue(address);
        parcel.writeValue(idproof);
        parcel.writeValue(lastUniversity);
        parcel.writeValue(name);
        parcel.writeValue(dob);
        parcel.writeValue(telephoneLocal);
        parcel.writeValue(qualification);
    }

    /**
     * The no-arg constructor sets nothing, so every field ends up exactly as read below.
     */
    public RegistrationChecklist(Parcel parcel) {
        this();
        // Each read is checked with instanceof, so a null or a value of another type becomes a
        // null flag instead of a cast failure.
        Object readValue = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool = readValue instanceof Boolean ? (Boolean) readValue : null;
        this.medium = bool;
        Object readValue2 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool2 = readValue2 instanceof Boolean ? (Boolean) readValue2 : null;
        this.centre = bool2;
        Object readValue3 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool3 = readValue3 instanceof Boolean ? (Boolean) readValue3 : null;
        this.photo = bool3;
        Object readValue4 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool4 = readValue4 instanceof Boolean ? (Boolean) readValue4 : null;
        this.sex = bool4;
        Object readValue5 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool5 = readValue5 instanceof Boolean ? (Boolean) readValue5 : null;
        this.address = bool5;
        Object readValue6 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool6 = readValue6 instanceof Boolean ? (Boolean) readValue6 : null;
        this.idproof = bool6;
        Object readValue7 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool7 = readValue7 instanceof Boolean ? (Boolean) readValue7 : null;
        this.lastUniversity = bool7;
        Object readValue8 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool8 = readValue8 instanceof Boolean ? (Boolean) readValue8 : null;
        this.name = bool8;
        Object readValue9 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool9 = readValue9 instanceof Boolean ? (Boolean) readValue9 : null;
        this.dob = bool9;
        Object readValue10 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool10 = readValue10 instanceof Boolean ? (Boolean) readValue10 : null;
        this.telephoneLocal = bool10;
        Object readValue11 = parcel.readValue(boolean.class.getClassLoader());
        Boolean bool11 = readValue11 instanceof Boolean ? (Boolean) readValue11 : null;
        // qualification is the eleventh and last value. Adding a flag means appending it at the
        // same position in writeToParcel and here.
        this.qualification = bool11;
    }

    public static final class RegistrationChecklistCreator implements Parcelable.Creator<RegistrationChecklist> {
        private RegistrationChecklistCreator() {
        }

        public RegistrationChecklist createFromParcel(Parcel parcel) {
            return new RegistrationChecklist(parcel);
        }

        /**
         * Only allocates an array of nulls of the requested size for the Parcelable framework.
         */
        public RegistrationChecklist[] newArray(int size) {
            return new RegistrationChecklist[size];
        }
    }
}
