/*
 * Wraps a PDF listing read by Gson: a count, the item list, the S3 info and the section list, with
 * value equality over all four. Callers reach items and sections through the getters, which return
 * the stored list objects themselves.
 */
package app.content;

import app.model.S3Info;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PdfResources {

    @SerializedName("count")
    private int count;

    @SerializedName("item_list")
    private ArrayList<PdfResourcesData> itemList;

    @SerializedName("s3_info")
    private S3Info s3Info;

    @SerializedName("section_list")
    private List<Section> sectionList;

    public final ArrayList<PdfResourcesData> getItemList() {
        return this.itemList;
    }

    public final S3Info getS3Info() {
        return this.s3Info;
    }

    public final List<Section> getSectionList() {
        return this.sectionList;
    }

    /**
     * Checks s3Info first, then count, itemList and sectionList. The lists are compared element by
     * element in order, so PdfResourcesData.equals and Section.equals decide whether two lists are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PdfResources) {
                PdfResources pdfResources = (PdfResources) obj;
                if (Intrinsics.areEqual(this.s3Info, pdfResources.s3Info)) {
                    if (!(this.count == pdfResources.count) || !Intrinsics.areEqual(this.itemList, pdfResources.itemList) || !Intrinsics.areEqual(this.sectionList, pdfResources.sectionList)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds in the same order as equals. With count 2 and hashes a, b and c for s3Info,
        // itemList and sectionList, the result is ((a*31+2)*31+b)*31+c.
        return (((((this.s3Info.hashCode() * 31) + this.count) * 31) + this.itemList.hashCode()) * 31) + this.sectionList.hashCode();
    }

    public String toString() {
        return "PDFResources(s3Info=" + this.s3Info + ", count=" + this.count + ", pdfResourcesData=" + this.itemList + ", section_list=" + this.sectionList + ")";
    }
}
