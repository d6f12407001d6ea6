/*
 * Gson model of one package file: its numeric id, its display fields, and the S3 bucket and key it
 * is stored under.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

/**
 * One study-material file of a package and where it is stored.
 */
public final class PackageDetailItem {
    /**
     * Boxed, so a missing id or percent stays null rather than 0; callers must check before
     * unboxing.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("s3_bucket")
    private String bucket;
    @SerializedName("s3_key")
    private String key;
    @SerializedName("title")
    private String title;
    /**
     * Kept as the raw string, with no unit and no parsing here.
     */
    @SerializedName("size")
    private String size;
    @SerializedName("percent")
    private Integer percent;

    public final Integer getId() {
        return id;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getBucket() {
        return bucket;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSize() {
        return size;
    }

    public final Integer getPercent() {
        return percent;
    }
}
