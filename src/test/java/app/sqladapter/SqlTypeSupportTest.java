/*
 * Checks that the SQL date, time and timestamp adapter factories, once registered on one Gson
 * builder, write and read java.sql values in the expected text forms. A date goes out as "Mar 5,
 * 2024" and a time as "01:30:00 PM", and both read back to equal values. A timestamp factory built
 * with the pattern "yyyy-MM-dd HH:mm" reads minute-precision text. A JSON null reads as null, and
 * text in another format fails with JsonSyntaxException.
 */
package app.sqladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SqlTypeSupportTest {
    @Test
    public void sqlDatesAndTimesGoThroughTheAdapters() {
        // The locale and zone are fixed first: the expected strings need US month names and AM/PM,
        // and valueOf reads in the default zone, so printing and parsing must use the same zone.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(SqlTypeSupport.dateFactory)
                .registerTypeAdapterFactory(SqlTypeSupport.timeFactory)
                .registerTypeAdapterFactory(SqlTypeSupport.timestampFactory)
                .registerTypeAdapterFactory(SqlTypeSupport.sqlTimestampType.createAdapterFactory("yyyy-MM-dd HH:mm"))
                .create();

        assertEquals("\"Mar 5, 2024\"", gson.toJson(Date.valueOf("2024-03-05")));
        assertEquals(Date.valueOf("2024-03-05"), gson.fromJson("\"Mar 5, 2024\"", Date.class));
        assertEquals("\"01:30:00 PM\"", gson.toJson(Time.valueOf("13:30:00")));
        assertEquals(Time.valueOf("13:30:00"), gson.fromJson("\"01:30:00 PM\"", Time.class));
        // The pattern has no seconds, so "13:30" reads as 13:30:00.0, the same instant valueOf
        // gives for the full string.
        assertEquals(Timestamp.valueOf("2024-03-05 13:30:00"), gson.fromJson("\"2024-03-05 13:30\"", Timestamp.class));
        assertNull(gson.fromJson("null", Date.class));
        // An ISO date does not match the "Mar 5, 2024" form, so reading it throws instead of
        // returning null.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"2024-03-05\"", Date.class));
    }
}
