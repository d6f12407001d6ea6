/*
 * Checks once, during class initialization, whether java.sql.Date can be loaded, and records the
 * answer in HAS_SQL_TYPES. When it can, the static fields get Gson DateType instances for
 * java.sql.Date and Timestamp and the factories of the three SQL adapters; otherwise all of them
 * stay null, so callers must test HAS_SQL_TYPES or null before use.
 */
package app.sqladapter;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;
import java.sql.Date;
import java.sql.Timestamp;
import com.google.gson.TypeAdapterFactory;

public final class SqlTypeSupport {
    public static final boolean HAS_SQL_TYPES;

    public static DateType<? extends java.util.Date> sqlDateType;
    public static DateType<? extends java.util.Date> sqlTimestampType;

    public static TypeAdapterFactory dateFactory;
    public static TypeAdapterFactory timeFactory;
    public static TypeAdapterFactory timestampFactory;

    static {
        // Probe whether the java.sql types are available at runtime
        boolean hasSqlTypes;
        try {
            // The adapter classes are referenced only in the true branch, so their static
            // initialization runs only when the probe succeeds.
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException exception) {
            hasSqlTypes = false;
        }
        HAS_SQL_TYPES = hasSqlTypes;
        if (hasSqlTypes) {
            // Each DateType subclass turns a parsed java.util.Date into the SQL subtype by copying
            // its millisecond value.
            sqlDateType = new DateType<Date>(Date.class) {
                @Override protected Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            sqlTimestampType = new DateType<Timestamp>(Timestamp.class) {
                @Override protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };

            dateFactory = SqlDateTypeAdapter.FACTORY;
            timeFactory = SqlTimeTypeAdapter.FACTORY;
            timestampFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            sqlDateType = null;
            sqlTimestampType = null;

            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
