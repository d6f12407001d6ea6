/*
 * Provides helpers for file names, recursive deletion, moving a file and LongSparseArray key
 * lookups. Each helper begins with Kotlin null checks that throw when an argument is null.
 */
package app.notify;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtilsKt {
    public static final String getFileName(String $this$fileName) {
        Intrinsics.checkNotNullParameter($this$fileName, "<this>");
        // Keeps everything after the last slash, so "a/b/c.pdf" gives "c.pdf"; with no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        String substring = $this$fileName.substring(kotlin.text.StringsKt.lastIndexOf($this$fileName, "/", kotlin.text.StringsKt.getLastIndex($this$fileName), false) + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        return substring;
    }

    public static final boolean deleteRecursively(java.io.File $this$deleteRecursively) {
        Intrinsics.checkNotNullParameter($this$deleteRecursively, "fileOrDirectory");
        // Children are deleted depth first, because File.delete fails on a non-empty directory; a
        // child that fails to delete makes the final delete, and so the result, false.
        if ($this$deleteRecursively.isDirectory()) {
            java.io.File[] listFiles = $this$deleteRecursively.listFiles();
            // listFiles returns null when the directory cannot be listed, and this check then
            // throws.
            Intrinsics.checkNotNullExpressionValue(listFiles, "fileOrDirectory.listFiles()");

            for (java.io.File child : listFiles) {
                Intrinsics.checkNotNullExpressionValue(child, "child");
                deleteRecursively(child);
            }
        }
        return $this$deleteRecursively.delete();
    }

    /**
     * Scans entries in ascending key order and returns the first key whose value equals value, or
     * null when none match; the cost is linear in size.
     */
    public static final java.lang.Long findKeyByValue(android.util.LongSparseArray<java.lang.Integer> $this$findKeyByValue, int value) {
        java.lang.Long key;
        Intrinsics.checkNotNullParameter($this$findKeyByValue, "<this>");
        int i = 0;
        int size = $this$findKeyByValue.size();

        while (true) {
            int count = i + 1;
            if (i >= size) {
                return null;
            }

            long longAt = $this$findKeyByValue.keyAt(i);
            java.lang.Integer integer = $this$findKeyByValue.get(longAt);
            if (integer != null && value == integer.intValue()) {
                key = java.lang.Long.valueOf(longAt);
                break;
            }
            i = count;
        }
        return key;
    }

    /**
     * Keys are copied in index order, which in a LongSparseArray is ascending key order.
     */
    public static final <Value> long[] toKeyArray(android.util.LongSparseArray<Value> $this$toKeyArray) {
        Intrinsics.checkNotNullParameter($this$toKeyArray, "<this>");
        int size = $this$toKeyArray.size();
        long[] longArray = new long[size];

        for (int i = 0; i < size; i++) {
            longArray[i] = $this$toKeyArray.keyAt(i);
        }
        return longArray;
    }

    // Copies src to dest (overwriting) and deletes src once the copy exists.
    public static final boolean copyFile(java.io.File src, java.io.File dest) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Overwrite true replaces an existing dest, 8192 is the copy buffer size in bytes, and &&
        // skips deleting src when the copy is absent; copyTo throws rather than returning false
        // when src does not exist.
        return kotlin.io.FilesKt.copyTo(src, dest, true, 8192).exists() && src.delete();
    }
}
