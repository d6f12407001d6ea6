/*
 * Result filter values whose display label comes from toString rather than the constant name.
 */
package app.test.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ResultFilter {
    /**
     * Each constant overrides toString with a capitalised label, except BOOKMARK, which gives
     * lowercase "bookmark".
     */
    INCORRECT(null) {
        @Override
        public String toString() {
            return "Incorrect";
        }
    },
    CORRECT(null) {
        @Override
        public String toString() {
            return "Correct";
        }
    },
    UNATTEMPTED(null) {
        @Override
        public String toString() {
            return "Unattempted";
        }
    },
    ALL(null) {
        @Override
        public String toString() {
            return "All";
        }
    },
    BOOKMARK(null) {
        @Override
        public String toString() {
            return "bookmark";
        }
    };

    ResultFilter() {
    }

    /**
     * Each constant passes null to this constructor, which only delegates to the empty one.
     */
    ResultFilter(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
