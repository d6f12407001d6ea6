/*
 * Gson-mapped package listing: the student's own packages, other packages and quizzes, each
 * returned as the stored list by its getter.
 */
package api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.PackageInfo;
import app.model.TestSummary;

public final class PackageListResponse {

    /**
     * Each list starts empty. As long as Gson uses the no-argument constructor, keys absent from
     * the JSON yield empty lists, not null.
     */
    @Expose
    @SerializedName("other_packages")
    private List<PackageInfo> otherPackages = new ArrayList();
    @Expose
    @SerializedName("student_packages")
    private List<PackageInfo> studentPackages = new ArrayList();
    @Expose
    @SerializedName("quizzes")
    private List<TestSummary> quizzes = new ArrayList();

    public final List<TestSummary> getQuizzes() {
        return quizzes;
    }

    public final List<PackageInfo> getStudentPackages() {
        return studentPackages;
    }

    public final List<PackageInfo> getOtherPackages() {
        return otherPackages;
    }
}
