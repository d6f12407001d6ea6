/*
 * Keeps two in-memory maps: section names to section ids, and section ids to their paging data. It
 * also holds the Gson-mapped response types these come from. Callers register sections with
 * addSections or addAllSection, then store and fetch paging data by the id that getSectionId
 * resolves from a name. clear empties both maps together.
 */
package app.infographics

import app.model.Share
import paging.PagingData
import com.google.gson.annotations.SerializedName

class InfographicsCache {

    private val sectionData: HashMap<Int, PagingData<InfographicsData.Infographic>> = HashMap()
    private val sectionIds: HashMap<String, Int> = HashMap()


    private fun addSection(section : InfographicsData.Section) {
        // A later section with the same name replaces the earlier id, and ids are not checked for
        // duplicates.
        sectionIds[section.name] = section.ID
    }


    fun addAllSection()
    {
        // Registers "All" with id -1, the same value getSectionId returns for an unknown name, so
        // an unknown name resolves like "All".
        addSection(InfographicsData.Section(-1,"All"))
    }

    fun clear() {
        sectionData.clear()
        sectionIds.clear()
    }

    fun addSections(sections: List<InfographicsData.Section>)
    {
        for (section in sections) {
            addSection(section)
        }
    }

    fun getSectionData(sectionId: Int): PagingData<InfographicsData.Infographic>?
    {
        return sectionData[sectionId]
    }

    // unknown section names map to -1
    fun getSectionId(section : String) : Int
    {
      return sectionIds.getOrElse(section) { -1 }
    }

    fun getSectionNames() : Array<String>
    {
        val keys = sectionIds.keys.toTypedArray()
        // Names come back in natural string order, not in the order sections were added.
        return keys.sortedArray()
    }



    fun setSectionData(
        sectionId: Int,
        data: PagingData<InfographicsData.Infographic>
    ) {
        // Replaces any data already stored for this id.
        sectionData[sectionId] = data
    }



    data class InfographicsData(
        @SerializedName("sections") val sections: List<Section>?,
        @SerializedName("infographics") val infographics: List<Infographic>
    ) {
        data class Section(
            @SerializedName("section_id") val ID: Int,
            @SerializedName("section_name") val name: String
        )

        data class Infographic(
            @SerializedName("title") val title: String,
            @SerializedName("file_type") val fileType: String,
            @SerializedName("share") val share: Share,
            @SerializedName("file_loc") val fileLoc: String,
            @SerializedName("icon_loc") val iconLoc: String,
            @SerializedName("id") val id: Int
        )
    }

    companion object


}
