/*
 * Gson model of a package's handouts reply: the sections as the server groups them, plus one S3
 * location shared by all of them; missing keys read as null.
 */
package classroom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.S3Info;

/**
 * Every handout of a classroom package, grouped by section, and the S3 location of their files.
 */
public final class ClassroomHandoutsData {
    @SerializedName("sections")
    private List<ClassroomSection> sections;
    @SerializedName("s3_info")
    private S3Info s3Info;

    public final List<ClassroomSection> getSections() {
        return sections;
    }

    public final S3Info getS3Info() {
        return s3Info;
    }
}
