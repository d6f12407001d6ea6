/*
 * Enumerates file types, each carrying its extension text without a leading dot.
 */
package app.notify;

public enum FileExtension {
    NONE(""), JPG("jpg"), PNG("png"), PDF("pdf"), AUDIO_MP3("mp3"), AUDIO_M4A("m4a");

    private FileExtension(String str2) {
        this.ext = str2;
    }

    public final String getExt() {
        return this.ext;
    }

    private final String ext;
}
