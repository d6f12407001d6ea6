package app.model;

import app.notify.StorageType;
import kc.g_2;
import z6.c_2;

public final class MediaAsset {
    @c_2("awsS3bucket")
    private String awsS3Bucket;

    @c_2("awsS3object")
    private String awsS3Object;

    @c_2("description")
    private String description;

    @c_2("fullpath")
    private String fullPath;

    @c_2("webviewdata")
    private String webViewData;

    public final String getAwsS3Bucket() {
        return this.awsS3Bucket;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Chooses NATIVE or S3 by testing fullPath alone. The bucket and object fields play no part in
     * the choice.
     */
    public final StorageType getSourceType() {
        return !g_2.h(this.fullPath) ? StorageType.NATIVE : StorageType.S3;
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
