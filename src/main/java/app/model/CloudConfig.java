/*
 * Carries cloud settings that Gson fills from JSON: a YouTube key, an AWS access and secret key
 * pair and three storage bucket names. There are getters but no setters, so each value stays null
 * when its JSON key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CloudConfig {

    @Expose @SerializedName("youtube_key")
    private String youtubeKey;

    @Expose @SerializedName("aws_access_key")
    private String awsAccessKey;

    @Expose @SerializedName("aws_secret_key")
    private String awsSecretKey;

    @Expose @SerializedName("bucket_assets")
    private String bucketAssets;

    @Expose @SerializedName("bucket_resources")
    private String bucketResources;

    @Expose @SerializedName("bucket_student")
    private String bucketStudent;

    public String getAwsAccessKey() {
        return awsAccessKey;
    }

    public String getAwsSecretKey() {
        return awsSecretKey;
    }

    public String getBucketAssets() {
        return bucketAssets;
    }

    public String getBucketResources() {
        return bucketResources;
    }

    public String getBucketStudent() {
        return bucketStudent;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }
}
