/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern "MMM d, yyyy": a short
 * month name, an unpadded day and a four-digit year. FACTORY hands out a new adapter only when the
 * requested raw type is exactly java.sql.Date and returns null otherwise, so Gson moves on to
 * other factories.
 */
package app.sqladapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

final class SqlDateTypeAdapter extends TypeAdapter<Date> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat keeps mutable state, which is why read and write are synchronized on the
   * adapter; the month text follows the default locale.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {
  }

  @Override
  public synchronized Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    try {
      java.util.Date utilDate = dateFormat.parse(in.nextString());
      // Only the millisecond value crosses over; the time of day is midnight in the default time
      // zone because the pattern has no time fields.
      return new Date(utilDate.getTime());
    } catch (ParseException e) {
      // Text that does not match the pattern surfaces as JsonSyntaxException wrapping the ParseException.
      throw new JsonSyntaxException(e);
    }
  }

  @Override public synchronized void write(JsonWriter out, Date value) throws IOException {
    out.value(value == null ? null : dateFormat.format(value));
  }
}
