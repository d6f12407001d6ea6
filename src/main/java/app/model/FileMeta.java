package app.model;

/**
 * The details of the file attached to a classroom assignment; the assignment row only asks
 * whether there is one.
 */
public final class FileMeta {
}
