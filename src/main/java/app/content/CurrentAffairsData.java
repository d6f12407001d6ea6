/*
 * Gson model pairing the current-affairs entries with their S3Info.
 */
package app.content;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.S3Info;

/**
 * The MCQ current-affairs files and the S3 location they are downloaded from.
 */
public final class CurrentAffairsData {
    /**
     * The field initializer runs, so a missing items key yields an empty list, while an explicit
     * JSON null yields null.
     */
    @SerializedName("items")
    private List<McqCurrentAffair> items = new ArrayList<>();
    @SerializedName("s3_info")
    private S3Info s3Info;

    public final List<McqCurrentAffair> getItems() {
        return items;
    }

    public final S3Info getS3Info() {
        return s3Info;
    }
}
