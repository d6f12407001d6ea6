/*
 * Gson model of one lecture's handouts reply; the list and the S3 info are both null when their
 * keys are absent.
 */
package classroom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.S3Info;

/**
 * The handouts of one lecture and the S3 location their files are fetched from.
 */
public final class HandoutsResponse {
    @SerializedName("handouts")
    private List<ClassroomHandout> handouts;
    @SerializedName("s3_info")
    private S3Info s3Info;

    public final List<ClassroomHandout> getHandouts() {
        return handouts;
    }

    public final S3Info getS3Info() {
        return s3Info;
    }
}
