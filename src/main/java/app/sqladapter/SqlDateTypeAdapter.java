package app.sqladapter;

import f7.TypeToken;
import g7.JsonReader;
import g7.JsonToken;
import g7.JsonWriter;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import y6.Gson;
import y6.TypeAdapter;
import y6.TypeAdapterFactory;
import y6.s_2;

/**
 * Reads and writes java.sql.Date as "MMM d, yyyy" text in the default locale and time zone. A JSON
 * null becomes a null Date, and a null Date is written as null.
 */
final class SqlDateTypeAdapter extends TypeAdapter<Date> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Only an exact class match is handled, so subclasses fall through. Returning null lets Gson
      // try its other factories.
      return typeToken.c() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat holds mutable parse state, which is why read and write are synchronized on
   * this adapter.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {
  }

  @Override
  public synchronized Date read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.L0();
      return null;
    }
    try {
      java.util.Date utilDate = dateFormat.parse(in.N0());
      return new Date(utilDate.getTime());
    } catch (ParseException e) {
      // Text that does not match the pattern surfaces as s_2 wrapping the ParseException.
      throw new s_2(e);
    }
  }

  @Override public synchronized void write(JsonWriter out, Date value) {
    out.S0(value == null ? null : dateFormat.format(value));
  }
}
