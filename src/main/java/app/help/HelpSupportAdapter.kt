/*
 * Shows a list of strings as rows of help_support_row, one row per entry of web, with each string
 * placed in the row's title TextView.
 */
package app.help

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import `in`.vision.galaxyclasses.app.R

class HelpSupportAdapter(context: Activity, private val web: MutableList<String>) : ArrayAdapter<String>(context, R.layout.help_support_row, web) {
    private val inflater = context.layoutInflater

    @SuppressLint("SetTextI18n", "ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Each call inflates a new row rather than reusing convertView, so no view state carries
        // between positions.
        val rowView = inflater.inflate(R.layout.help_support_row, null, true)
        val title = rowView.findViewById<TextView>(R.id.title_help_support)!!

        val string = web[position]


        title.text = "$string"
        return rowView
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
