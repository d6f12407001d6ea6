/*
 * Maps each month-info category to a short type code and back: getType gives the code, and
 * Companion.find resolves a code to its constant by scanning values().
 */
package app.content;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MonthInfoType {

    CURRENT_AFFAIRS("ca"),
    GK_UPDATES("gk");

    public static final MonthInfoTypeFinder Companion = new MonthInfoTypeFinder(null);

    private final String type;

    MonthInfoType(String str) {
        type = str;
    }

    public final String getType() {
        return this.type;
    }

    public static final class MonthInfoTypeFinder {
        private MonthInfoTypeFinder() {
        }

        /**
         * Compares codes exactly and case-sensitively and returns the first match. For example,
         * find("gk") gives GK_UPDATES, while "GK", null or any unknown code throws
         * IllegalArgumentException.
         */
        public final MonthInfoType find(String type) {
            for (MonthInfoType monthInfoType : MonthInfoType.values()) {
                if (Intrinsics.areEqual(monthInfoType.type, type)) {
                    return monthInfoType;
                }
            }
            throw new IllegalArgumentException("No value found with this type in the MonthInfoType Enum");
        }

        public MonthInfoTypeFinder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
