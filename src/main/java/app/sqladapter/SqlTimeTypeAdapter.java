/*
 * Gson adapter for java.sql.Time that uses the 12-hour pattern "hh:mm:ss a", such as 07:05:09 PM.
 * Its FACTORY matches only the exact raw type java.sql.Time and returns null for everything else.
 */
package app.sqladapter;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
    }
  };

  /**
   * hh runs 01 to 12 and a is the AM/PM marker, so 19:05:09 is written as 07:05:09 PM; sharing
   * this formatter is why read and write are synchronized.
   */
  private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeTypeAdapter() {
  }

  @Override
  public synchronized Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    try {
      java.util.Date date = timeFormat.parse(in.nextString());
      // The parsed Date has only time fields set, so its date part is the epoch day in the default
      // time zone.
      return new Time(date.getTime());
    } catch (ParseException e) {
      // Non-matching text becomes JsonSyntaxException wrapping the ParseException.
      throw new JsonSyntaxException(e);
    }
  }

  @Override public synchronized void write(JsonWriter out, Time value) throws IOException {
    out.value(value == null ? null : timeFormat.format(value));
  }
}
