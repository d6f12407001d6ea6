/*
 * Holds one applicant's profile. Gson fills it from JSON through the @SerializedName keys, and it
 * moves between Android components as a Parcelable. writeToParcel writes the fields, and the
 * Parcel constructor, reached through CREATOR, reads them back. The two must visit the fields in
 * the same order, because a Parcel stores no field names. The two string maps cross the Parcel as
 * JSON text, kept in private fields, and Gson rebuilds them on the way back. Nullable numbers and
 * booleans go across as tagged values, so a null survives the trip.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class Applicant() : Parcelable {

    @Expose
    @SerializedName("login")
    var login: String? = null
    @Expose
    @SerializedName("firstname")
    var firstname: String? = null
    @Expose
    @SerializedName("lastname")
    var lastname: String? = null
    @Expose
    @SerializedName("centre")
    var centre: String? = null
    /**
     * Gson fills this from a JSON object of string keys to string values; it crosses a Parcel as
     * one JSON string, not entry by entry.
     */
    @Expose
    @SerializedName("centre_list")
    var centreList: HashMap<String, String>? = null
    @Expose
    @SerializedName("dob")
    var dob: String? = null
    @Expose
    @SerializedName("sex")
    var sex: String? = null
    @Expose
    @SerializedName("street_pr")
    var streetPr: String? = null
    @Expose
    @SerializedName("city_pr")
    var cityPr: String? = null
    @Expose
    @SerializedName("state_pr")
    var statePr: String? = null
    @Expose
    @SerializedName("country_pr")
    var countryPr: String? = null
    @Expose
    @SerializedName("pincode_pr")
    var pincodePr: Int? = null
    @Expose
    @SerializedName("course")
    var course: String? = null
    @Expose
    @SerializedName("qualification")
    var qualification: String? = null
    @Expose
    @SerializedName("last_university")
    var lastUniversity: String? = null
    @Expose
    @SerializedName("medium")
    var medium: String? = null
    @Expose
    @SerializedName("medium_list")
    var mediumList: HashMap<String, String>? = null
    @Expose
    @SerializedName("photo")
    var photo: String? = null
    @Expose
    @SerializedName("idproof")
    var idproof: String? = null
    @Expose
    @SerializedName("has_password")
    var hasPassword: Boolean? = null
    @Expose
    @SerializedName("telephone_local")
    var telephoneLocal: String? = null
    @Expose
    @SerializedName("telephone_local_verification_date")
    var telephoneLocalVerificationDate: String? = null
    @Expose
    @SerializedName("verification")
    var verification: Int? = null
    @Expose
    @SerializedName("member_id")
    var memberId: String? = null

    /**
     * Has no backing field, so neither Gson nor the Parcel carries it; it is computed from
     * verification on each read, so null or 1 gives false and only 2 gives true.
     */
    val isVerified: Boolean
        get() = verification != null && verification == 2

    /**
     * Sent as a nested Parcelable, read back with RegistrationChecklist's own class loader.
     */
    @Expose
    @SerializedName("editable")
    var editable: RegistrationChecklist? = null

    // JSON form of the lists, as written to and read from a Parcel
    private var centreJson: String? = null
    private var mediumJson: String? = null

    /**
     * This subclass hands Gson the full parameterised HashMap type, which a plain class literal
     * would lose to erasure.
     */
    class MediumListType : TypeToken<HashMap<String?, String?>?>()

    class CentreListType : TypeToken<HashMap<String?, String?>?>()

    /**
     * Reads in the exact order writeToParcel writes: centre JSON, medium JSON, checklist, then the
     * scalar fields.
     */
    constructor(parcel: Parcel) : this() {

        try {
            centreJson = parcel.readString()
            // When a null map was written, the string read here is null and Gson returns null, so
            // centreList stays null instead of becoming an empty map.
            centreList = Gson().fromJson<HashMap<String, String>>(centreJson, CentreListType().type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            mediumJson = parcel.readString()
            mediumList = Gson().fromJson<HashMap<String, String>>(mediumJson, MediumListType().type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        /**
         * The class loader lets the Parcel find RegistrationChecklist's CREATOR; a null written by
         * writeParcelable reads back as null.
         */
        editable = parcel.readParcelable(RegistrationChecklist::class.java.classLoader)
        statePr = parcel.readString()
        /**
         * readValue pairs with writeValue, which stores a type tag, so a null pincode comes back
         * as null; the safe cast also gives null if a non-Int value is found.
         */
        pincodePr = parcel.readValue(Int::class.java.classLoader) as? Int
        medium = parcel.readString()
        lastUniversity = parcel.readString()
        firstname = parcel.readString()
        centre = parcel.readString()
        dob = parcel.readString()
        lastname = parcel.readString()
        telephoneLocal = parcel.readString()
        streetPr = parcel.readString()
        course = parcel.readString()
        cityPr = parcel.readString()
        qualification = parcel.readString()
        photo = parcel.readString()
        login = parcel.readString()
        idproof = parcel.readString()
        countryPr = parcel.readString()
        sex = parcel.readString()
        hasPassword = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        telephoneLocalVerificationDate = parcel.readString()
        verification = parcel.readValue(Int::class.java.classLoader) as? Int
        memberId = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the order the Parcel constructor reads, which is not the declaration order above,
     * so a change to one list must be made in the other at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        try {
            // JSONObject turns a map such as k to v into the text {"k":"v"}; a null map writes a
            // null string.
            centreJson = centreList?.let { JSONObject(it).toString() }
            parcel.writeString(centreJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            mediumJson = mediumList?.let { JSONObject(it).toString() }
            parcel.writeString(mediumJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Checklist goes right after the two JSON strings; the constructor expects it third.
        parcel.writeParcelable(editable, flags)
        parcel.writeString(statePr)
        parcel.writeValue(pincodePr)
        parcel.writeString(medium)
        parcel.writeString(lastUniversity)
        parcel.writeString(firstname)
        parcel.writeString(centre)
        parcel.writeString(dob)
        parcel.writeString(lastname)
        parcel.writeString(telephoneLocal)
        parcel.writeString(streetPr)
        parcel.writeString(course)
        parcel.writeString(cityPr)
        parcel.writeString(qualification)
        parcel.writeString(photo)
        parcel.writeString(login)
        parcel.writeString(idproof)
        parcel.writeString(countryPr)
        parcel.writeString(sex)
        parcel.writeValue(hasPassword)
        parcel.writeString(telephoneLocalVerificationDate)
        parcel.writeValue(verification)
        // memberId is the last value written, matching the last read in the constructor; a new
        // field needs a matching slot in both methods.
        parcel.writeString(memberId)
    }

    /**
     * Android looks up this static CREATOR to rebuild Applicant objects and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Applicant> {
        override fun createFromParcel(parcel: Parcel): Applicant {
            return Applicant(parcel)
        }

        /**
         * Returns an array of i nulls for the framework to fill.
         */
        override fun newArray(i: Int): Array<Applicant?> {
            return arrayOfNulls(i)
        }
    }
}
