package download;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import in.selmetro.download_upload_manager.DownloadManager2;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.notify.FileExtension;
import app.notify.FileUtilsKt;
import app.notify.ProtectionMode;
import app.notify.StorageType;

/**
 * Describes one download: where it goes, where it comes from (a URL for NATIVE, key or bucket for
 * S3) and its options. Instances come from DownloadableBuilder and move between components as a
 * Parcelable.
 */
public final class Downloadable implements Parcelable {

    public static final DownloadableCreator CREATOR = new DownloadableCreator(null);
    /**
     * Static and shared by every instance in the process. It starts at -1, so the first id handed
     * out is 0. Every constructor call takes the next id, including parcel reads and sub-builder
     * setup.
     */
    private static int idCounter = -1;
    
    private FileExtension fileType; // File type of the download
    // default file type is NONE
    private StorageType downloadType; // Storage type to tell the type of downloading
    // default download type is NATIVE
    private File outputFile; // Output file where download will go
    
    // EXTRA FIELDS
    private int downloadId; // Unique download id
    private File tempFile; // Temporary file for the download
    private String url; // URL for download from native source
    private String key; // S3 download key
    private String bucket; // S3 download bucket
    private String customId; // Custom Id for this download to be used by the caller
    private ProtectionMode protection; // default protection mode is NONE
    private boolean notificationEnabled; // Notification will be enabled by default

    /**
     * Use {@link DownloadableBuilder} to get an instance of this class
     *
     * @param _outputFile Path for the downloaded file
     */
    private Downloadable(File _outputFile) {
        outputFile = _outputFile;
        // The id is taken before the temp file is named, because the name ends with it. For
        // example, id 3 gives a name like <millis>-3 in the temp directory.
        downloadId = ++idCounter;
        fileType = FileExtension.NONE;
        downloadType = StorageType.NATIVE;
        notificationEnabled = true;
        protection = ProtectionMode.NONE;

        // Design temporary download's file name
        tempFile = new File(DownloadManager2.INSTANCE.getTempDir(), System.currentTimeMillis() + "-" + getDownloadId());
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. The delegated
     * constructor still consumes a new id and builds a temp file name, and both are then
     * overwritten by the parcelled values.
     */
    public Downloadable(Parcel parcel) {
        // A null path reads back as an empty-path File, never null.
        this(new File(Objects.toString(parcel.readString(), "")));
        downloadId = parcel.readInt();
        customId = parcel.readString();
        String readString = parcel.readString();
        tempFile = new File(readString != null ? readString : "");
        // Enums travel as ordinals, so reordering or inserting constants changes what an earlier
        // parcel decodes to. An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        fileType = FileExtension.values()[parcel.readInt()];
        downloadType = StorageType.values()[parcel.readInt()];
        url = parcel.readString();
        key = parcel.readString();
        bucket = parcel.readString();
        protection = ProtectionMode.values()[parcel.readInt()];
        // Any value other than 1 reads as disabled.
        notificationEnabled = parcel.readInt() == 1;
    }

    /**
     * The marker argument is ignored. This only gives the builder access to the private
     * constructor.
     */
    public Downloadable(File _outputFile, DefaultConstructorMarker marker) {
        this(_outputFile);
    }

    /**
     * @return <code>true</code> if input is valid
     * else false.
     * for NATIVE downloadType, a valid URL is required,
     * for S3 downloadType, the key or the bucket is required
     */
    public final boolean isValid() {
        boolean z;
        // NATIVE needs a non-null URL that URLUtil.isValidUrl accepts. S3 accepts the key or the
        // bucket alone, so the other may still be null. Any other type throws.
        switch (downloadType) {
            case NATIVE:
                String _url = url;
                if (_url != null) {
                    z = URLUtil.isValidUrl(_url);
                } else {
                    z = false;
                }
                return z;
            case S3:
                return key != null || bucket != null;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class DownloadableCreator implements Parcelable.Creator<Downloadable> {
        private DownloadableCreator() {
        }

        @Override
        public Downloadable createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter((Object) parcel, "parcel");
            return new Downloadable(parcel);
        }

        @Override
        public Downloadable[] newArray(int size) {
            return new Downloadable[size];
        }

        public DownloadableCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static class DownloadableBuilder {
        private Downloadable downloadable;
        private final File file;

        public DownloadableBuilder(File _outputFile) {
            Intrinsics.checkNotNullParameter((Object) _outputFile, "_outputFile");
            file = _outputFile;
            downloadable = new Downloadable(_outputFile, null);
        }

        /**
         * Returns the same instance the setters changed, not a copy. Invalid input throws
         * DownloadException even though build() does not declare it.
         */
        public final Downloadable build() {
            try {
                if (downloadable.isValid()) {
                    return downloadable;
                }
                switch (downloadable.getDownloadType()) {
                    case NATIVE:
                        throw new DownloadException(DownloadException.DownloadErrorCode.INPUT_ERROR_NATIVE);
                    case S3:
                        throw new DownloadException(DownloadException.DownloadErrorCode.INPUT_ERROR_S3);
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } catch (Throwable thrown) {
                // sneakyThrow never returns normally. It rethrows the original throwable
                // unchanged, and the outer throw is never reached.
                throw sneakyThrow(thrown);
            }
        }

        protected final Downloadable getDownloadable() {
            return downloadable;
        }

        /**
         * Setting up downloadType only.
         * Need to set up the url to make sure that
         * this will be proceeded as NATIVE download
         *
         * @return {NativeDownloadableBuilder} instance
         */
        public final NativeDownloadableBuilder asNative() {
            // The sub-builder shares this Downloadable, so options set before or after switching
            // land on the same object.
            Downloadable.applyDownloadType(downloadable, StorageType.NATIVE);
            return new NativeDownloadableBuilder(downloadable);
        }

        /**
         * Setting up downloadType only.
         * Need to set up the key and bucket to make sure that
         * this will be proceeded as S3 download
         */
        public final S3DownloadableBuilder asS3() {
            Downloadable.applyDownloadType(downloadable, StorageType.S3);
            return new S3DownloadableBuilder(downloadable);
        }

        protected final void setDownloadable(Downloadable downloadable) {
            Intrinsics.checkNotNullParameter((Object) downloadable, "<set-?>");
            this.downloadable = downloadable;
        }

        /**
         * Optional parameter
         * Use only if you need custom id for identifying your download
         *
         * @param customID Use only if you need custom Id for your download to identify them in download manager
         * @return {@see Builder}
         */
        public final DownloadableBuilder setCustomId(String customID) {
            Intrinsics.checkNotNullParameter(customID, "customID");
            Downloadable.applyCustomId(downloadable, customID);
            return this;
        }

        /**
         * If you know the file type, use this for input.
         *
         * @param fileType OUTPUT FILE TYPE
         * @return {@see Builder}
         */
        public final DownloadableBuilder setFileType(FileExtension fileType) {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            Downloadable.applyFileType(downloadable, fileType);
            return this;
        }

        /**
         * If you want to set up your downloadable custom protection
         *
         * @param protection Protection Mechanism
         * @return {@see Builder}
         */
        public final DownloadableBuilder setProtection(ProtectionMode protection) {
            Intrinsics.checkNotNullParameter(protection, "protection");
            Downloadable.applyProtection(downloadable, protection);
            return this;
        }

        // Throws a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class NativeDownloadableBuilder extends DownloadableBuilder {
            public NativeDownloadableBuilder(Downloadable downloadable) {
                // The super constructor first creates a throwaway Downloadable, consuming an id,
                // before setDownloadable swaps in the shared one.
                super(downloadable.getOutputFile());
                setDownloadable(downloadable);
            }

            public final NativeDownloadableBuilder setUrl(String url) {
                Intrinsics.checkNotNullParameter(url, "url");
                Downloadable.applyUrl(getDownloadable(), url);
                return this;
            }
        }

        public static final class S3DownloadableBuilder extends DownloadableBuilder {
            public S3DownloadableBuilder(Downloadable downloadable) {
                super(downloadable.getOutputFile());
                setDownloadable(downloadable);
            }

            /**
             * Set up the key for download from S3 bucket.
             * The bucket name is set via {setBucket}
             *
             * @param _key Key for downloading
             * @return {@see S3Builder}
             */
            public final S3DownloadableBuilder setKey(String _key) {
                Downloadable.applyKey(getDownloadable(), _key);
                return this;
            }

            public final S3DownloadableBuilder setBucket(String _bucket) {
                Downloadable.applyBucket(getDownloadable(), _bucket);
                return this;
            }

            /**
             * If you want to disable notification for the file download, use this.
             * Otherwise, notification has been enabled by default
             */
            public final S3DownloadableBuilder disableNotification() {
                // Only the S3 builder offers this, so native downloads always keep notifications
                // on.
                Downloadable.applyNotificationEnabled(getDownloadable(), false);
                return this;
            }
        }
    }

    /**
     * Static bridges that let the nested builders reach the private setters.
     */
    public static final void applyBucket(Downloadable target, String _bucket) {
        target.setBucket(_bucket);
    }

    public static final void applyCustomId(Downloadable target, String id) {
        target.setCustomId(id);
    }

    public static final void applyDownloadType(Downloadable target, StorageType type) {
        target.setDownloadType(type);
    }

    public static final void applyFileType(Downloadable target, FileExtension extension) {
        target.setFileType(extension);
    }

    public static final void applyKey(Downloadable target, String _key) {
        target.setKey(_key);
    }

    public static final void applyNotificationEnabled(Downloadable target, boolean value) {
        target.setNotificationEnabled(value);
    }

    public static final void applyProtection(Downloadable target, ProtectionMode protectionMode) {
        target.setProtection(protectionMode);
    }

    public static final void applyUrl(Downloadable target, String _url) {
        target.setUrl(_url);
    }

    /**
     * @param _bucket S3 bucket
     */
    private final void setBucket(String _bucket) {
        bucket = _bucket;
    }

    /**
     * @param id User defined ID
     */
    private final void setCustomId(String id) {
        customId = id;
    }

    /**
     * @param _downloadType download type: NATIVE, S3
     */
    private final void setDownloadType(StorageType _downloadType) {
        downloadType = _downloadType;
    }

    /**
     * @param _fileType file type
     */
    private final void setFileType(FileExtension _fileType) {
        fileType = _fileType;
    }

    /**
     * @param _key S3 bucket key for downloads
     */
    private final void setKey(String _key) {
        key = _key;
    }

    /**
     * @param value <code>true</code> if notification enabled else <code>false</code>
     */
    private final void setNotificationEnabled(boolean value) {
        notificationEnabled = value;
    }

    /**
     * @param _protection File protection mechanism
     */
    private final void setProtection(ProtectionMode _protection) {
        protection = _protection;
    }

    /**
     * @param _url native resource url
     */
    private final void setUrl(String _url) {
        url = _url;
    }

    public final String getBucket() {
        return bucket;
    }

    public final String getCustomId() {
        return customId;
    }

    public final StorageType getDownloadType() {
        return downloadType;
    }

    public final boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public final FileExtension getFileType() {
        return fileType;
    }

    public final int getDownloadId() {
        return downloadId;
    }

    public final String getKey() {
        return key;
    }

    public final File getOutputFile() {
        return outputFile;
    }

    public final String getOutputPath() {
        String path = outputFile.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "_outputFile.path");
        return FileUtilsKt.getFileName(path);
    }

    /**
     * Null unless a URL is set and isValid() passes. For an S3 download, that also means the key
     * or the bucket must be set.
     */
    public final String getUrlPath() {
        String str = url;
        String str2 = null;
        if (!(str == null || !isValid())) {
            str2 = FileUtilsKt.getFileName(str);
        }
        return str2;
    }

    public final File getTempFile() {
        return tempFile;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor's read order. Add any new field at the
        // same position in both.
        Intrinsics.checkNotNullParameter((Object) parcel, "parcel");
        parcel.writeString(outputFile.getPath());
        parcel.writeInt(downloadId);
        parcel.writeString(customId);
        parcel.writeString(tempFile.getPath());
        parcel.writeInt(fileType.ordinal());
        parcel.writeInt(downloadType.ordinal());
        parcel.writeString(url);
        parcel.writeString(key);
        parcel.writeString(bucket);
        parcel.writeInt(protection.ordinal());
        // The boolean is stored as 1 or 0, and the reading side treats only 1 as true.
        parcel.writeInt(notificationEnabled ? 1 : 0);
    }
}
