/*
 * Holds classroom videos and option flags, groups the videos by section, and passes everything
 * through an Android Parcel. buildIndex derives the section and per-section video maps that
 * getSections and getVideos read. writeToParcel and createFromParcel share one field order, and
 * the maps are parceled rather than rebuilt.
 */
package classroom

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassroomListData constructor(@SerializedName("previous_classes") val classes: List<ClassroomVideo>,
                                         @SerializedName("options_config") val optionsConfig: OptionsConfig,
                                         private var _sections: HashMap<Int, ClassroomSection>,
                                         private var _videos: HashMap<Int, ArrayList<ClassroomVideo>>)
    : Parcelable {

    /**
     * Array order follows HashMap iteration, not the order in which sections first appear in
     * classes.
     */
    fun getSections(): Array<ClassroomSection> {
        return _sections.values.toTypedArray()
    }

    /**
     * Returns null when sectionId has no entry, otherwise a new array holding that section's
     * videos.
     */
    fun getVideos(sectionId: Int): Array<ClassroomVideo>? {
        return _videos.get(sectionId)?.toTypedArray()
    }

    // Rebuilds the section map and the per-section video lists from the classes
    fun buildIndex() {
        // Fresh maps replace the old ones, so calling this again never duplicates videos from an
        // earlier run.
        _sections = HashMap()
        _videos = HashMap()

        for (classroom in classes) {
            // Classes with a null section are left out of both maps.
            val section = classroom.section ?: continue
            val id = section.sectionId
            // The first section object seen for an id is kept and later ones with the same id are
            // ignored; for classes A(section 1), B(no section), C(section 1), the result is
            // sections {1} and videos {1: [A, C]}.
            if (!_sections.contains(id)) {
                _sections.put(id, section)
            }

            if (!_videos.containsKey(id)) {
                _videos.put(id, ArrayList())
            }
            _videos[id]?.add(classroom)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes classes, options, sections, then videos, each collection prefixed by its size;
     * createFromParcel reads in the same order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(classes.size)
            for (classroom in classes) {
                classroom.writeToParcel(this, flags)
            }

            optionsConfig.writeToParcel(this, flags)

            writeInt(_sections.size)
            for (entry in _sections) {
                writeInt(entry.key)
                entry.value.writeToParcel(this, flags)
            }

            writeInt(_videos.size)
            for (entry in _videos) {
                writeInt(entry.key)
                // Each section's list carries its own length so the reader knows how many videos
                // belong to that key.
                writeInt(entry.value.size)
                for (video in entry.value) {
                    video.writeToParcel(this, flags)
                }
            }
        }
    }

    data class OptionsConfig constructor(@SerializedName("all_handouts") val allHandouts: Boolean,
                                         @SerializedName("all_assignments") val allAssignments: Boolean,
                                         @SerializedName("my_schedule") val mySchedule: Boolean)
        : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                // Booleans go out as 1 or 0 and are read back as true for any nonzero int, in
                // constructor order.
                writeInt(if (allHandouts) 1 else 0)
                writeInt(if (allAssignments) 1 else 0)
                writeInt(if (mySchedule) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<OptionsConfig> {
            override fun createFromParcel(parcel: Parcel): OptionsConfig {
                return OptionsConfig(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OptionsConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ClassroomListData> {
        override fun createFromParcel(parcel: Parcel): ClassroomListData {
            val classroomSize = parcel.readInt()
            val classes = ArrayList<ClassroomVideo>(classroomSize)
            for (i in 0 until classroomSize) {
                classes.add(ClassroomVideo.CREATOR.createFromParcel(parcel))
            }

            val optionsConfig = OptionsConfig.CREATOR.createFromParcel(parcel)

            val sectionsSize = parcel.readInt()
            val sections = HashMap<Int, ClassroomSection>(sectionsSize)
            for (i in 0 until sectionsSize) {
                sections.put(parcel.readInt(), ClassroomSection.CREATOR.createFromParcel(parcel))
            }

            val videosSize = parcel.readInt()
            val videos = HashMap<Int, ArrayList<ClassroomVideo>>(videosSize)
            for (i in 0 until videosSize) {
                val sectionId = parcel.readInt()
                val size = parcel.readInt()
                val sectionList = ArrayList<ClassroomVideo>(size)
                for (j in 0 until size) {
                    sectionList.add(ClassroomVideo.CREATOR.createFromParcel(parcel))
                }
                videos.put(sectionId, sectionList)
            }

            // Maps are restored directly from the parcel; buildIndex is not called here.
            return ClassroomListData(classes, optionsConfig, sections, videos)
        }

        override fun newArray(size: Int): Array<ClassroomListData?> {
            return arrayOfNulls(size)
        }
    }

}
