package app.infographics

import app.model.Share
import app.paging.PagingData
import z6.c_2

class InfographicsCache {

    private val sectionData: HashMap<Int, PagingData<InfographicsData.Infographic>> = HashMap()
    private val sectionIds: HashMap<String, Int> = HashMap()


    private fun addSection(section : InfographicsData.Section) {
        // Ids are keyed by name, so a later section with the same name replaces the earlier id.
        sectionIds[section.name] = section.ID
    }


    fun addAllSection()
    {
        // "All" gets -1, the same id getSectionId returns for unknown names, so any unknown name
        // resolves to this section.
        addSection(InfographicsData.Section(-1,"All"))
    }

    fun addSections(sections: List<InfographicsData.Section>)
    {
        for (section in sections) {
            addSection(section)
        }
    }

    fun getSectionData(sectionId: Int): PagingData<InfographicsData.Infographic>?
    {
        // Null until setSectionData has been called for this id.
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
        // Sorted by name in string order, not by id.
        return keys.sortedArray()
    }



    fun setSectionData(
        sectionId: Int,
        data: PagingData<InfographicsData.Infographic>
    ) {
        sectionData[sectionId] = data
    }



    data class InfographicsData(
        @c_2("sections") val sections: List<Section>?,
        @c_2("infographics") val infographics: List<Infographic>
    ) {
        data class Section(
            @c_2("section_id") val ID: Int,
            @c_2("section_name") val name: String
        )

        data class Infographic(
            @c_2("title") val title: String,
            @c_2("file_type") val fileType: String,
            @c_2("share") val share: Share,
            @c_2("file_loc") val fileLoc: String,
            @c_2("icon_loc") val iconLoc: String,
            @c_2("id") val id: Int
        )
    }

    companion object


}
