/*
 * Builds four fixed comparison cards from a SectionReportBuilder, one card per position 0 to 3.
 * Each card uses its position as the index into headers, summaries, icons, colors and
 * transparentColors, so all five must line up and hold at least four entries. For every number in
 * sectionNos, the holder fills one of six fixed slot views with that section's result at the
 * card's position. Each slot shows the section name, an HTML summary and a progress bar scaled
 * from the score and tinted with the card's colour.
 */
package app.result.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseAdapter
import app.model.SectionReportBuilder
import app.model.SectionResult
import `in`.vision.galaxyclasses.app.R

class ResultCompareAdapter(
    private val context: Context,
    private val data: SectionReportBuilder
) : BaseAdapter<ResultCompareAdapter.CompareViewHolder>() {

    /**
     * Bar tints indexed by card position; parallel to colors and icons, and sized to match
     * getItemCount.
     */
    private val transparentColors = arrayOf(
        R.color.transparent_purple,
        R.color.transparent_blue,
        R.color.transparent_orange,
        R.color.transparent_green
    )
    private val colors = arrayOf(
        R.color.purple,
        R.color.blue,
        R.color.orange,
        R.color.green
    )
    private val icons = arrayOf(
        R.drawable.score_icon,
        R.drawable.timer,
        R.drawable.icon_ca,
        R.drawable.icon_accuracy
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompareViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.result_compare_section_layout, parent, false)
        return CompareViewHolder(view)
    }

    /**
     * Fixed at four to match the three resource arrays; raising it without extending them throws
     * ArrayIndexOutOfBounds in onBindViewHolder.
     */
    override fun getItemCount(): Int = 4

    override fun onBindViewHolder(holder: CompareViewHolder, position: Int) {
        holder.typeText.setText(data.headers[position])
        holder.valueText.setText(Html.fromHtml(data.summaries[position].toString()))
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, icons[position]))
        // Section numbers 1 to 6 pick a slot; any other number is looked up but matches no branch
        // and is ignored.
        for (sectionNo in data.sectionNos) {
            // Null when the map has no entry for this number; bindSectionData still shows the slot
            // but leaves its contents unbound.
            val results = data.sectionItems[sectionNo]
            // Set inside the loop, so a report with no section numbers leaves the header
            // uncoloured; every pass writes the same colour.
            holder.topView.setBackgroundColor(ContextCompat.getColor(context, colors[position]))
            when (sectionNo) {
                1 -> holder.bindSectionData(holder.section1View, results, position)
                2 -> holder.bindSectionData(holder.section2View, results, position)
                3 -> holder.bindSectionData(holder.section3View, results, position)
                4 -> holder.bindSectionData(holder.section4View, results, position)
                5 -> holder.bindSectionData(holder.section5View, results, position)
                6 -> holder.bindSectionData(holder.section6View, results, position)
            }
        }
    }

    inner class CompareViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val topView: View = itemView.findViewById(R.id.top_View)
        val section1View: View = itemView.findViewById(R.id.section1_view)
        val section2View: View = itemView.findViewById(R.id.section2_view)
        val section3View: View = itemView.findViewById(R.id.section3_view)
        val section4View: View = itemView.findViewById(R.id.section4_view)
        val section5View: View = itemView.findViewById(R.id.section5_view)
        val section6View: View = itemView.findViewById(R.id.section6_view)
        val imageView: ImageView = topView.findViewById(R.id.image_view)
        val typeText: TextView = topView.findViewById(R.id.section_type)
        val valueText: TextView = topView.findViewById(R.id.section_value)

        fun bindSectionData(view: View, resultList: ArrayList<SectionResult>?, position: Int) {
            // Slots are only ever made visible here, never hidden, so a slot whose section is
            // absent keeps whatever visibility it already had.
            view.visibility = View.VISIBLE
            resultList?.let {
                // Each section list is indexed by card position, so it needs at least four
                // results; a null sectionName throws here.
                val sectionName = it[position].sectionName!!
                bindSection(view, sectionName, it[position].summary, it[position].score, position)
            }
        }

        private fun bindSection(
            view: View,
            sectionName: String,
            summary: StringBuilder,
            score: Double,
            position: Int
        ) {
            val sectionNameView = view.findViewById<TextView>(R.id.section_name)
            val textView = view.findViewById<TextView>(R.id.text_view)
            val progressBar = view.findViewById<ProgressBar>(R.id.progress)

            sectionNameView.setText(sectionName)
            textView.setText(Html.fromHtml(summary.toString()))
            // Score is scaled by 100 and truncated by toInt, so 0.756 gives 75.
            progressBar.progress = (score * 100).toInt()
            // The cast throws unless the bar's progress drawable is a LayerDrawable; layer 1 is
            // tinted with SRC_IN, which keeps that layer's shape but replaces its colour with the
            // card's transparent colour.
            val progressDrawable = progressBar.progressDrawable as LayerDrawable
            progressDrawable.getDrawable(1).setColorFilter(
                ContextCompat.getColor(context, transparentColors[position]),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
