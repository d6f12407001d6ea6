/*
 * Constants naming the value types a stored preference can hold.
 */
package app.test.model;

public enum PreferenceType {
    STRING,
    INTEGER,
    BOOLEAN,
    FLOAT,
    LONG,
    STRING_SET
}
