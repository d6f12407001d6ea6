/*
 * Loads and caches programme summaries in a year → month → day map, exposing results through two
 * LiveData streams. requestYears fetches the available months on a worker thread, then on the main
 * thread rebuilds the map with empty day maps and tracks the earliest month. requestMonth serves a
 * month from the map when its day map is filled, else fetches it and fills the day map only if
 * requestYears already created that year and month. getAirForDate reads a single day from the same
 * map, so it returns data only after both requests have run for that month.
 */
package in.vision.galaxyclasses.app.component.resource.air;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseCalendarActivity.CalendarDate;
import app.model.MonthYear;
import app.model.ProgrammeSummary;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;

public final class AirViewModel extends AndroidViewModel {

    /**
     * Keyed by year, then month, then day; the day key comes from the item's server date, with 0
     * for items lacking one.
     */
    private final HashMap<Integer, HashMap<Integer, HashMap<Integer, ArrayList<ProgrammeSummary>>>> airByMonth;
    private final MutableLiveData<Pair<ApiResponse, HashMap<Integer, HashMap<Integer, HashMap<Integer, ArrayList<ProgrammeSummary>>>>>> airMapLiveData;
    private final MutableLiveData<Pair<ApiResponse, HashMap<Integer, ArrayList<ProgrammeSummary>>>> monthAirLiveData;

    /**
     * earliestTime starts at Long.MAX_VALUE so the first month seen always replaces it;
     * currentTimeMillis is captured once when the model is built.
     */
    private long earliestTime, currentTimeMillis;

    public AirViewModel(@NotNull Application application) {
        super(application);
        airByMonth = new HashMap<>();
        airMapLiveData = new MutableLiveData<>();
        monthAirLiveData = new MutableLiveData<>();

        earliestTime = Long.MAX_VALUE;
        currentTimeMillis = Calendar.getInstance().getTimeInMillis();
    }

    private void updateEarliestTime(@NotNull MonthYear month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 of a MonthYear becomes index 2, day 1; hour
        // and minute keep their current values because only year, month and day are set.
        cal.set(month.getYear(), month.getMonth() - 1, 1);

        long time = cal.getTimeInMillis();

        if (time < earliestTime) {
            earliestTime = time;
        }
    }

    public final void requestMonth(@NotNull MonthYear month) {
        if (airByMonth.containsKey(month.getYear()) && airByMonth.get(month.getYear()).containsKey(month.getMonth())) {
            final HashMap<Integer, ArrayList<ProgrammeSummary>> days = airByMonth.get(month.getYear()).get(month.getMonth());
            // An empty day map counts as not yet loaded, so a month that returned no items is
            // fetched again on every request.
            if (!days.isEmpty()) {
                monthAirLiveData.postValue(new Pair<>(new ApiResponse(true, ""), days));
                return;
            }
        }

        Executors.newSingleThreadExecutor().execute(() -> {
            // load the air data of the month
            final Pair<ApiResponse, ProgrammeSummary[]> air = AppController.appComponent.getApiService().getAir(month);
            // The maps are only changed on the main thread, where they are read.
            new Handler(Looper.getMainLooper()).post(() -> {
            if (air.getFirst().isStatus()) {
                ProgrammeSummary[] array = air.getSecond();
                // Items are stored only when requestYears already registered this year; otherwise
                // they are dropped and the fed value below may be null.
                if (array != null && airByMonth.containsKey(month.getYear())) {
                    HashMap<Integer, HashMap<Integer, ArrayList<ProgrammeSummary>>> monthMap = airByMonth.get(month.getYear());

                    // remove previously added data if any
                    if (monthMap.containsKey(month.getMonth())) {
                        HashMap<Integer, ArrayList<ProgrammeSummary>> daysMap = monthMap.get(month.getMonth());

                        // Clearing first makes a refetch replace the month's items instead of
                        // appending duplicates.
                        daysMap.clear();

                        // add days array
                        for (ProgrammeSummary item : array) {
                            Integer day = item.getServerDate() == null ? 0 : item.getServerDate();
                            if (!daysMap.containsKey(day)) {
                                daysMap.put(day, new ArrayList<>());
                            }
                            daysMap.get(day).add(item);
                        }
                    }
                }
            }

            // to feed to the live data
            HashMap<Integer, ArrayList<ProgrammeSummary>> monthToFeed = null;
            // A missing year makes the first get return null and the chained get throw, which
            // leaves monthToFeed null.
            try {
                monthToFeed = airByMonth.get(month.getYear()).get(month.getMonth());
            } catch (NullPointerException err) {
                err.printStackTrace();
            }
            // Posted whether the call succeeded or not, so observers must check the ApiResponse
            // status before using the map.
            monthAirLiveData.postValue(new Pair<>(air.getFirst(), monthToFeed));
            });
        });
    }

    public final void requestYears() {
        Executors.newSingleThreadExecutor().execute(() -> {
            final Pair<ApiResponse, MonthYear[]> resource = AppController.appComponent.getApiService().getAirMonths();
            // The maps are only changed on the main thread, where they are read.
            new Handler(Looper.getMainLooper()).post(() -> {
            if (resource.getFirst().isStatus()) {
                // Cleared only on success; a failed call keeps the previous map and still posts
                // it.
                airByMonth.clear();
                MonthYear[] years = resource.getSecond();

                if (years != null) {
                    for (MonthYear month : years) {
                        if (!airByMonth.containsKey(month.getYear())) {
                            airByMonth.put(month.getYear(), new HashMap<>());
                        }
                        // Each listed month gets a fresh empty day map, which requestMonth later
                        // fills.
                        airByMonth.get(month.getYear()).put(month.getMonth(), new HashMap<>());
                        updateEarliestTime(month);
                    }
                }
            }
            // Posts the live map itself, so observers see later changes made by requestMonth.
            airMapLiveData.postValue(new Pair<>(resource.getFirst(), airByMonth));
            });
        });
    }

    @Nullable
    public final ArrayList<ProgrammeSummary> getAirForDate(@NotNull CalendarDate date) {
        // Each level is checked before reading, so any unloaded year, month or day yields null
        // rather than an exception.
        if (airByMonth.containsKey(date.getYear()) &&
                airByMonth.get(date.getYear()).containsKey(date.getMonth()) &&
                airByMonth.get(date.getYear()).get(date.getMonth()).containsKey(date.getDay())) {
            return airByMonth.get(date.getYear()).get(date.getMonth()).get(date.getDay());
        }
        return null;
    }

    public final MutableLiveData<Pair<ApiResponse, HashMap<Integer, ArrayList<ProgrammeSummary>>>> getMonthAirLiveData() {
        return monthAirLiveData;
    }

    /**
     * Returns the time captured at construction, not the present moment.
     */
    public final Date getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(currentTimeMillis));
        return cal.getTime();
    }

    /**
     * Before any successful requestYears this is the Date for Long.MAX_VALUE.
     */
    public final Date getEarliestTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(earliestTime));
        return cal.getTime();
    }

    public final MutableLiveData<Pair<ApiResponse, HashMap<Integer, HashMap<Integer, HashMap<Integer, ArrayList<ProgrammeSummary>>>>>> getAirLiveData() {
        return airMapLiveData;
    }
}
