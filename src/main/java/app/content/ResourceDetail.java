/*
 * Holds one resource's detail text and metadata as an immutable value carried between Android
 * components. Unlike the flag-based parcels beside it, its parcel stores the boxed resourceId and
 * id with writeValue, which records a type tag so null survives the trip. The Parcel constructor
 * reads those two back through asInteger and asLong. The nested ResourceDetailCreator serves as
 * CREATOR and delegates to that constructor.
 */
package app.content;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceDetail implements Parcelable {

    public static final ResourceDetail.ResourceDetailCreator CREATOR = new ResourceDetail.ResourceDetailCreator(null);

    private final String image;

    private final String date;

    private final String longDesc;

    private final Long id;

    private final Integer resourceId;

    private final String shortDesc;

    private final String title;

    public final String getDate() {
        return this.date;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLongDesc() {
        return this.longDesc;
    }

    public final String getFormattedLongDesc() {
        // Runs longDesc through TextUtilsKt.stripHtml on each call, while getLongDesc keeps the
        // unprocessed text.
        return TextUtilsKt.stripHtml(this.longDesc);
    }

    public final Integer getResourceId() {
        return this.resourceId;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    public final String getTitle() {
        return this.title;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes resourceId, title, shortDesc, longDesc, date, image and then id. The Parcel
        // constructor reads in this exact order, so both must change together.
        parcel.writeValue(this.resourceId);
        parcel.writeString(this.title);
        parcel.writeString(this.shortDesc);
        parcel.writeString(this.longDesc);
        parcel.writeString(this.date);
        parcel.writeString(this.image);
        parcel.writeValue(this.id);
    }

    public ResourceDetail(Integer resourceId, String title, String shortDesc, String longDesc, String date, String image, Long id) {
        this.resourceId = resourceId;
        this.title = title;
        this.shortDesc = shortDesc;
        this.longDesc = longDesc;
        this.date = date;
        this.image = image;
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResourceDetail) {
                ResourceDetail resourceDetail = (ResourceDetail) obj;
                if (Intrinsics.areEqual(this.resourceId, resourceDetail.resourceId) && Intrinsics.areEqual(this.title, resourceDetail.title) && Intrinsics.areEqual(this.shortDesc, resourceDetail.shortDesc) && Intrinsics.areEqual(this.longDesc, resourceDetail.longDesc) && Intrinsics.areEqual(this.date, resourceDetail.date) && Intrinsics.areEqual(this.image, resourceDetail.image) && Intrinsics.areEqual(this.id, resourceDetail.id)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.resourceId;
        // Walks the fields in the equals order, adding each hash (0 for null) and multiplying by
        // 31 between steps. With resourceId 1 and every other field null, the value is 1*31^6 =
        // 887503681.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.title;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.shortDesc;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.longDesc;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.date;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.image;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        Long l = this.id;
        return hashCode6 + (l != null ? l.hashCode() : 0);
    }

    public String toString() {
        return "ResourceDetail(resourceId=" + this.resourceId + ", title=" + this.title + ", shortDesc=" + this.shortDesc + ", longDesc=" + this.longDesc + ", date=" + this.date + ", image=" + this.image + ", id=" + this.id + ")";
    }

    public static final class ResourceDetailCreator implements Creator<ResourceDetail> {
        private ResourceDetailCreator() {
        }

        public ResourceDetail createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, so the parcel format is defined only by
            // writeToParcel and that constructor.
            return new ResourceDetail(parcel);
        }

        public ResourceDetail[] newArray(int size) {
            return new ResourceDetail[size];
        }

        public ResourceDetailCreator(DefaultConstructorMarker marker) {
            // Exists to reach the private constructor; the marker argument is ignored, and the
            // CREATOR field passes null for it.
            this();
        }
    }

    // Default-arguments constructor: bit 64 of the mask leaves id unset (null).
    public ResourceDetail(Integer resourceId, String title, String shortDesc, String longDesc, String date, String image, Long id, int mask, DefaultConstructorMarker marker) {
        // Only bit 64 is tested; other mask bits and the marker have no effect, so every other
        // argument passes through as given.
        this(resourceId, title, shortDesc, longDesc, date, image, (mask & 64) != 0 ? null : id);
    }

    public ResourceDetail(Parcel parcel) {
        // readValue returns an Object; the class loader of a primitive type such as Integer.TYPE
        // is null, and the results are then narrowed by asInteger and asLong.
        this(asInteger(parcel.readValue(Integer.TYPE.getClassLoader())), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), asLong(parcel.readValue(Long.TYPE.getClassLoader())));
    }

    private static Integer asInteger(Object value) {
        // Returns null for null or for any value that is not an Integer instead of throwing
        // ClassCastException, so a mismatched parcel slot becomes a null resourceId.
        return value instanceof Integer ? (Integer) value : null;
    }

    private static Long asLong(Object value) {
        // Applies the same guard to id: only a Long passes, and an Integer in that slot, for
        // example, becomes null.
        return value instanceof Long ? (Long) value : null;
    }
}
