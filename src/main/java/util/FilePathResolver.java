/*
 * Gives callers a readable path for a Uri. A file Uri returns its own path. Any other Uri is
 * copied into the cache directory under the provider's display name, or else the Uri's last
 * segment, and the copy's path is returned.
 */
package util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a file path the uploader can read: a file Uri gives its own
 * path; a content Uri is copied into the app's cache under its display name.
 */
public final class FilePathResolver {

    /** The path, or null when the content cannot be read. */
    public String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A later pick with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // When the provider gives no stream, the result is null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // The content is copied in 8 KiB chunks until read stops returning bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path element, so "a/b.pdf" becomes "b.pdf".
                return new File(cursor.getString(0)).getName();
            }
        }
        String last = uri.getLastPathSegment();
        // "picked.pdf" is used when the Uri has no path segment.
        return last == null ? "picked.pdf" : new File(last).getName();
    }
}
