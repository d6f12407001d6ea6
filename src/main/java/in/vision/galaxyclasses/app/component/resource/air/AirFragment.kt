/*
 * Shows the programmes for the day selected in the hosting AIRActivity, loading them a month at a
 * time through the activity's view model. setSelectedDate stores the month and year and calls
 * retryLoading, which sends that month to the view model. The result comes back through the
 * LiveData observer registered in onAttach, goes to onResponse, and then to onDataLoaded, which
 * picks out the list for the selected day. The adapter is created once and updated in place after
 * that, and its listener drives playback through the activity's media browser connector.
 * Auto-loading is off, so nothing is requested until a date is set.
 */
package `in`.vision.galaxyclasses.app.component.resource.air

import android.content.Context
import android.view.View
import app.base2.BaseStateFragment
import app.model.MonthYear
import app.model.ProgrammeSummary
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import app.base.BaseCalendarActivity
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.mediaplayer.MediaNotificationManager

class AirFragment : BaseStateFragment() {

    /**
     * Null until the first successful load for a day that has data; after that the same adapter is
     * reused through updateList.
     */
    var adapter: AirAdapter? = null
        private set

    private var recyclerView: HomeBaseRecyclerView? = null
    /**
     * The cast assumes the host is an AIRActivity; the first access happens in onAttach.
     */
    private val airActivity by lazy { activity as AIRActivity }
    // Month and year requested by the last date selection, loaded on retry
    private var pendingRequest: MonthYear? = null

    override fun getLayoutId() = R.layout.fragment_resource_list_common

    override fun shouldAutoLoad() = false

    override fun onContentViewCreated(contentView: View?) {
        recyclerView = contentView?.findViewById(R.id.recycler_view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        airActivity.airViewModel.monthAirLiveData.observe(this) { response ->
            onResponse(response)
        }
        MediaNotificationManager.registerActivity(AIRActivity::class.java)
    }

    private fun getCurrentDate() = airActivity.selectedDate

    /**
     * In the pair, first holds the API status and message, and second holds programmes keyed by
     * day of the month. A null response or a false status reaches showStatus with status false and
     * the message read so far, which is empty when the response is null.
     */
    private fun onResponse(resource: Pair<ApiResponse?, HashMap<Int, ArrayList<ProgrammeSummary>>?>?) {
        var responseStatus = false
        var responseMessage = ""
        resource?.first?.let { response ->
            responseStatus = response.isStatus
            responseMessage = response.message
            if (responseStatus) {
                onDataLoaded(resource)
                // Returning here stops the trailing showStatus from overwriting the status that
                // onDataLoaded already set.
                return //success //importent
            }
        }
        showStatus(responseStatus, responseMessage)
    }


    private fun onDataLoaded(resource: Pair<ApiResponse?, HashMap<Int, ArrayList<ProgrammeSummary>>?>) {
        resource.second?.let { dataMap ->
            dataMap[airActivity.selectedDate.day]?.let { data ->
                var updated = false
                // The run block executes only when an adapter exists and sets updated, so a second
                // adapter is not built.
                adapter?.run {
                    updated = true
                    updateList(data)
                }
                if (!updated) {
                    adapter = createAdapter(data)
                    recyclerView?.setAdapter(adapter)
                }
                showStatus(true, "")
                return  //Success //return is importent
            }
        }
        showStatus(false, "No AIR available for the selected date. Please Select a different date.", false)
    }

    /**
     * getCurrentDate is passed as a function reference, so the adapter reads the activity's
     * selected date each time it calls it.
     */
    private fun createAdapter(data: ArrayList<ProgrammeSummary>) =
            AirAdapter(data, ::getCurrentDate, object : AirAdapter.AirListener {
                // The seek bar is detached from the old controller and attached to the current one
                // before playback starts by programme id.
                override fun onAirChanged(air: ProgrammeSummary) {
                    adapter?.seekBar?.disconnectController()
                    adapter?.seekBar?.setMediaController(airActivity.mediaBrowserConnector.mediaController)
                    airActivity.mediaBrowserConnector.transportControls.playFromMediaId(air.programmeId!!.toString(), null)
                }

                // Playback is stopped only if something is playing, and then the connector is
                // prepared; the day argument is not used.
                override fun onPlayRequested(air: ProgrammeSummary, day: BaseCalendarActivity.CalendarDate) {
                    adapter?.seekBar?.disconnectController()
                    if (airActivity.mediaBrowserConnector.isPlaying) {
                        airActivity.mediaBrowserConnector.stop()
                    }
                    airActivity.mediaBrowserConnector.prepare()
                }

                override fun onPlayPauseToggled(isPlaying: Boolean) {
                    if (isPlaying)
                        airActivity.mediaBrowserConnector.transportControls.play()
                    else
                        airActivity.mediaBrowserConnector.transportControls.pause()
                }
            })

    /**
     * Only month and year are kept here; the day is applied when the response arrives, through
     * airActivity.selectedDate.
     */
    fun setSelectedDate(selectedDate: BaseCalendarActivity.CalendarDate) {
        pendingRequest = MonthYear()
        pendingRequest!!.month = selectedDate.month
        pendingRequest!!.year = selectedDate.year
        retryLoading()
    }

    /**
     * If setSelectedDate has never been called, pendingRequest is null and only the base retry
     * runs.
     */
    override fun retryLoading() {
        super.retryLoading()
        pendingRequest?.let {
            airActivity.airViewModel.requestMonth(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
