/*
 * Runs a one-time calendar walkthrough. The constructor inflates a hidden pane and adds it to the
 * parent only when the stored preference flag is false. show() sets that flag, reveals the pane
 * and starts the left hand animation. Callbacks from the two AnimatedHand views then move the
 * shared startDate month by month and push it into the MaterialCalendarView, so the calendar pages
 * back with the left hand and forward with the right. The lateinit views are assigned only in the
 * constructor branch, and show() returns before touching them once the flag is set.
 */
package `in`.vision.galaxyclasses.app.component.resource.air

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.storage.SessionManager
import app.test.model.PreferenceKey
import app.test.model.PreferenceType
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import `in`.vision.galaxyclasses.app.R
import `in`.selmetro.helper.ui.AnimatedHand
import java.util.Calendar

class AirWalkthroughOverlay(private val context: Context, attachTo: ViewGroup) : AnimatedHand.AnimationCallbacks {

    private lateinit var pane: View
    private lateinit var okButton: Button
    private lateinit var calendarView: MaterialCalendarView
    private lateinit var messageView: TextView
    private lateinit var rightHand: AnimatedHand
    private lateinit var leftHand: AnimatedHand
    /**
     * Read from SessionManager on every access; the cast requires a Boolean to be stored under
     * this key.
     */
    private val isWalkthroughShown: Boolean get() = SessionManager.getInstance().getValue(PreferenceType.BOOLEAN, PreferenceKey.WAS_AIR_WALK_THROUGH_SHOWN) as Boolean
    /**
     * A month cursor shared by show and both animation callbacks; show is the first place that
     * assigns it.
     */
    private lateinit var startDate: Calendar

    init {
        if (!isWalkthroughShown) {
            pane = LayoutInflater.from(context).inflate(R.layout.calendar_walkthrough, attachTo, false)
            messageView = pane.findViewById(R.id.message)
            // The calendar is found in the parent view, not in the inflated pane.
            calendarView = attachTo.findViewById(R.id.calendar)
            rightHand = pane.findViewById(R.id.rightHand)
            leftHand = pane.findViewById(R.id.leftHand)
            rightHand.setCallbacks(this)
            leftHand.setCallbacks(this)
            okButton = pane.findViewById(R.id.ok)
            okButton.setOnClickListener { hidePaneOnOk(it) }
            pane.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            pane.visibility = View.INVISIBLE
            attachTo.addView(pane)
            Handler().postDelayed({ hidePaneDelayed() }, 300)
        }
    }

    private fun hidePaneOnOk(view: View) {
        pane.visibility = View.GONE
    }

    private fun hidePaneDelayed() {
        pane.visibility = View.GONE
    }

    private fun setWalkthroughShown(shown: Boolean) {
        SessionManager.getInstance().putValue(PreferenceType.BOOLEAN, PreferenceKey.WAS_AIR_WALK_THROUGH_SHOWN, shown)
    }

    /**
     * The flag is stored before anything is shown. If the calendar is on March, the first update
     * shows March and the second moves it to February.
     */
    fun show() {
        if (isWalkthroughShown)
            return
        setWalkthroughShown(true)
        pane.visibility = View.VISIBLE
        leftHand.play()
        startDate = calendarView.currentDate.calendar
        updateCalendarDate()
        startDate.add(Calendar.MONTH, -1)
        updateCalendarDate()
    }

    private fun updateCalendarDate() {
        calendarView.setCurrentDate(CalendarDay.from(startDate), true)
    }

    /**
     * When the left hand finishes, the right hand starts and the calendar steps forward a month;
     * when the right hand finishes, the pane is hidden.
     */
    override fun onAnimationEnd(id: Int) {
        if (id == R.id.leftHand) {
            rightHand.visibility = View.VISIBLE
            rightHand.play()
            startDate.add(Calendar.MONTH, 1)
            updateCalendarDate()
        }
        if (id == R.id.rightHand) {
            pane.visibility = View.GONE
        }
    }

    /**
     * Each left repeat steps back a month and each right repeat steps forward. Starting from
     * February, a left repeat gives January, the left end gives February, and a right repeat gives
     * March. The message appears on the first left repeat.
     */
    override fun onAnimationRepeat(id: Int, count: Int) {
        if (id == R.id.leftHand) {
            if (count == 1) {
                messageView.visibility = View.VISIBLE
            }
            startDate.add(Calendar.MONTH, -1)
        }
        if (id == R.id.rightHand) {
            startDate.add(Calendar.MONTH, 1)
        }
        updateCalendarDate()
    }

}
