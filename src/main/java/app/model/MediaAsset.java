/*
 * Describes a media item held either at a full path or as an S3 bucket and object, with an
 * optional description and web view text, all filled by Gson.
 */
package app.model;

import app.notify.StorageType;
import kotlin.text.StringsKt;
import com.google.gson.annotations.SerializedName;

public final class MediaAsset {
    @SerializedName("awsS3bucket")
    private String awsS3Bucket;

    @SerializedName("awsS3object")
    private String awsS3Object;

    @SerializedName("description")
    private String description;

    @SerializedName("fullpath")
    private String fullPath;

    @SerializedName("webviewdata")
    private String webViewData;

    public final String getAwsS3Bucket() {
        return this.awsS3Bucket;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * A fullPath containing any non-whitespace character selects NATIVE; an empty or
     * all-whitespace path gives S3.
     */
    public final StorageType getSourceType() {
        return !StringsKt.isBlank(this.fullPath) ? StorageType.NATIVE : StorageType.S3;
    }

    public final String getAwsS3Object() {
        return this.awsS3Object;
    }

    public final String getFullPath() {
        return this.fullPath;
    }

    public final String getWebViewData() {
        return this.webViewData;
    }
}
