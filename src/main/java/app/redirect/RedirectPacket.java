/*
 * Carries a redirect request both as Gson-mapped JSON fields and as an Android Parcelable, so it
 * can travel inside an Intent extra. The raw type and params strings are kept as received.
 * getRedirectType maps the type through RedirectType.Companion.fromType, and getParamsMap parses
 * params through ParamsTypeToken. Both return null instead of throwing on bad input. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package app.redirect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RedirectPacket implements Parcelable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Holds JSON text, not an object; it is parsed on each getParamsMap call and read raw for
     * classroom redirects.
     */
    @Expose
    @SerializedName("params")
    private String params;

    @SerializedName("category")
    private Integer category;

    public Integer getCategory() {
        return category;
    }

    public final String getMessage() {
        return this.message;
    }

    @SerializedName("package_id")
    private Integer packageId;

    public Integer getPackageId() {
        return packageId;
    }

    /**
     * Parses params anew on each call into a HashMap<String, Object>; for example, {"url":"x"}
     * yields a one-entry map. Null params, or JSON that fails to parse, give null, and the failure
     * is only printed.
     */
    public final HashMap<String, Object> getParamsMap() {
        String rawParamJson = this.params;
        if (rawParamJson != null) {
            try {
                return (HashMap)(new Gson().fromJson(rawParamJson, (new ParamsTypeToken()).getType()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public final String getParams() {
        return this.params;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns null when type is null or matches no enum value, because fromType's
     * IllegalArgumentException is caught here. For example, "ca" gives CURRENT_AFFAIRS_LIST, while
     * "CA" gives null because matching is case-sensitive.
     */
    public final RedirectType getRedirectType() {
        RedirectType redirectType = null;
        try {
            String getTypeName = this.type;
            if (getTypeName != null) {
                redirectType = RedirectType.Companion.fromType(getTypeName);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return redirectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the reads in RedirectPacket(Parcel): id, title, message, type,
        // params, category, packageId. The Integer fields use writeValue so that a null survives
        // the round trip.
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.type);
        parcel.writeString(this.params);
        parcel.writeValue(this.category);
        parcel.writeValue(this.packageId);
    }

    /**
     * Parcelable needs this public static CREATOR; getParcelableExtra in RedirectHandler rebuilds
     * packets through it.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Leaves every field null until Gson or the caller fills them.
     */
    public RedirectPacket(){

    }

    public RedirectPacket(Parcel parcel) {
        Object idValue = parcel.readValue(int.class.getClassLoader());
        // Anything other than an Integer, including a written null, becomes null; the same rule
        // holds for category and packageId below.
        this.id = idValue instanceof Integer ? (Integer) idValue : null;
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.type = parcel.readString();
        this.params = parcel.readString();
        // category and packageId are written with writeValue, so they are read back the same way
        Object categoryValue = parcel.readValue(int.class.getClassLoader());
        this.category = categoryValue instanceof Integer ? (Integer) categoryValue : null;
        Object packageIdValue = parcel.readValue(int.class.getClassLoader());
        this.packageId = packageIdValue instanceof Integer ? (Integer) packageIdValue : null;
    }

    public static final class Creator implements Parcelable.Creator<RedirectPacket> {
        private Creator(){

        }

        public Creator(DefaultConstructorMarker constructorMarker){
            this();
        }

        @Override
        public RedirectPacket createFromParcel(Parcel parcel) {
            return new RedirectPacket(parcel);
        }

        @Override
        public RedirectPacket[] newArray(int size) {
            return new RedirectPacket[size];
        }
     }

    public static enum RedirectType {
        HOME("home"),
        ALL_INDIA_RADIO("air"),
        CURRENT_AFFAIRS_LIST("ca"),
        JOB_ALERT_LIST("ja"),
        GK_UPDATE_LIST("gk"),
        VIDEO_TAB("video"),
        SIGNUP_FREE_TESTS_TEST_TAB("free_test"),
        QUIZ_LIST("quiz"),
        UPDATE_PROFILE("profile"),
        CONTACT_US("contact_us"),
        EXTERNAL_URL("url"),
        APP_UPDATE("app_update"),
        CLASSROOM("classroom"),
        INFOGRAPHICS("infographics"),
        MCQ_CURRENT_AFFAIR("mcq_current_affair"),
        PDF_RESOURCES("pdf_resources");

        public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
        /**
         * Code matched against the packet's type field, for example "air" for ALL_INDIA_RADIO.
         */
        private final String type;

        public final String getType() {
            return this.type;
        }

        private RedirectType(String type) {
            this.type = type;
        }

        public static final class Companion {
            /**
             * Scans the constants in declaration order, comparing each code with null-safe
             * equality, and the first exact match wins. No match throws IllegalArgumentException,
             * so a null argument also throws, since every constant's code is non-null.
             */
            public final RedirectType fromType(String type) {
                RedirectType[] values = RedirectType.values();
                int length = values.length;

                int index = 0;
                while(index < length) {
                    RedirectType value = values[index];
                    ++index;
                    if (Intrinsics.areEqual(value.getType(),type) ) {
                        return value;
                    }
                }

                throw new IllegalArgumentException(
                        "No value found with this type in the Redirect Enum");
            }

            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker){
                this();
            };
        }

    }
}
