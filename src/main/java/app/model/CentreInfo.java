/*
 * Read-only holder for a centre's name, id, address, up to three mobile numbers and two emails.
 * Gson fills it from the JSON keys named in each @SerializedName, and callers read it through the
 * getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CentreInfo  {

    @Expose
    @SerializedName("centre_name")
    private String centreName;

    /**
     * The JSON key is id, not centre_id, and no getter here returns this value.
     */
    @Expose
    @SerializedName("id")
    private Integer centreId;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("mobile1")
    private String mobile1;

    @Expose
    @SerializedName("email1")
    private String email1;

    @Expose
    @SerializedName("email2")
    private String email2;

    @Expose
    @SerializedName("mobile2")
    private String mobile2;

    @Expose
    @SerializedName("mobile3")
    private String mobile3;

    /**
     * No field has a default, so each getter returns null for any key missing from the JSON.
     */
    public final String getAddress() {
        return address;
    }

    public final String getMobile1() {
        return mobile1;
    }

    public final String getCentreName() {
        return centreName;
    }

    public final String getEmail1() {
        return email1;
    }

    public final String getEmail2() {
        return email2;
    }

    public final String getMobile2() {
        return mobile2;
    }

    public final String getMobile3() {
        return mobile3;
    }
}
