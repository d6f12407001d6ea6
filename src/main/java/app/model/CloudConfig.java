package app.model;

import app.json.JsonField;
import app.json.JsonKey;

/**
 * Keys and bucket names taken from JSON. There are no setters, so a field stays null unless the
 * mapper assigns it, and the getters can return null.
 */
public final class CloudConfig {

    @JsonField @JsonKey("youtube_key")
    private String youtubeKey;

    @JsonField @JsonKey("aws_access_key")
    private String awsAccessKey;

    @JsonField @JsonKey("aws_secret_key")
    private String awsSecretKey;

    @JsonField @JsonKey("bucket_assets")
    private String bucketAssets;

    @JsonField @JsonKey("bucket_resources")
    private String bucketResources;

    @JsonField @JsonKey("bucket_student")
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
