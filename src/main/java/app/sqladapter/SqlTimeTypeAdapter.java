package app.sqladapter;

import f7.TypeToken;
import g7.JsonReader;
import g7.JsonToken;
import g7.JsonWriter;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import y6.Gson;
import y6.TypeAdapter;
import y6.TypeAdapterFactory;
import y6.s_2;

/**
 * Reads and writes java.sql.Time as 12-hour "hh:mm:ss a" text in the default locale. A JSON null
 * maps to a null Time both ways.
 */
final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.c() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
    }
  };

  /**
   * This format instance is shared and mutable, hence the synchronized methods. The pattern has no
   * date fields, so parsed times fall on the epoch day in the default time zone.
   */
  private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeTypeAdapter() {
  }

  @Override
  public synchronized Time read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.L0();
      return null;
    }
    try {
      java.util.Date date = timeFormat.parse(in.N0());
      return new Time(date.getTime());
    } catch (ParseException e) {
      // Non-matching text becomes s_2 wrapping the ParseException.
      throw new s_2(e);
    }
  }

  @Override public synchronized void write(JsonWriter out, Time value) {
    out.S0(value == null ? null : timeFormat.format(value));
  }
}
