package download;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.notify.FileExtension;
import app.notify.FileUtilsKt;
import app.notify.StorageType;

/**
 * Describes one upload: the source file, its storage type and the S3 key and bucket. Instances
 * come from UploadableBuilder and cross components as a Parcelable.
 */
public final class Uploadable implements Parcelable {

    public static final UploadableCreator CREATOR = new UploadableCreator(null);
    /**
     * Static counter shared by all instances. The first id is 0, and every constructor call takes
     * the next one, including parcel reads and sub-builder setup.
     */
    private static int idCounter = -1;
    private FileExtension fileType; // file type
    // DEFAULT FILE TYPE IS NONE
    private StorageType uploadType; // upload type: NATIVE, S3
    // DEFAULT UPLOAD TYPE IS NATIVE
    private File sourceFile; // Input file to be uploaded
    // EXTRA FIELDS
    private int uploadId; // Unique ID for this upload
    private String customId; // Custom Id for this upload
    private String name; // Name, only carried through parcels
    private String key; // S3 upload key
    private String bucket; // S3 upload bucket

    /**
     * Use {@link UploadableBuilder} to get an instance of this class
     *
     * @param _sourceFile Path for the sourceFile
     */
    private Uploadable(File _sourceFile) {
        sourceFile = _sourceFile;
        uploadId = ++idCounter;
        fileType = FileExtension.NONE;
        uploadType = StorageType.NATIVE;
    }

    /**
     * Reads fields in the order writeToParcel writes them, and the delegated constructor's new id
     * is overwritten. Enums are stored by ordinal, so their constant order must stay fixed.
     */
    public Uploadable(Parcel parcel) {
        // A null path becomes an empty-path File.
        this(new File(Objects.toString(parcel.readString(), "")));
        uploadId = parcel.readInt();
        customId = parcel.readString();
        fileType = FileExtension.values()[parcel.readInt()];
        uploadType = StorageType.values()[parcel.readInt()];
        name = parcel.readString();
        key = parcel.readString();
        bucket = parcel.readString();
    }

    public Uploadable(File _sourceFile, DefaultConstructorMarker marker) {
        this(_sourceFile);
    }

    public static final class UploadableCreator implements Parcelable.Creator<Uploadable> {
        private UploadableCreator() {
        }

        @Override
        public Uploadable createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter((Object) source, "source");
            return new Uploadable(source);
        }

        @Override
        public Uploadable[] newArray(int size) {
            return new Uploadable[size];
        }

        public UploadableCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static class UploadableBuilder {
        private Uploadable uploadable;
        private final File file;

        public UploadableBuilder(File _sourceFile) {
            Intrinsics.checkNotNullParameter((Object) _sourceFile, "_sourceFile");
            file = _sourceFile;
            uploadable = new Uploadable(_sourceFile, null);
        }

        /**
         * The source file must exist for either type; an S3 upload also needs key and bucket.
         * Returns the same instance, not a copy.
         */
        public final Uploadable build() throws UploadException {
            if (!uploadable.sourceExists()) {
                throw new UploadException(UploadException.UploadErrorCode.INPUT_ERROR_NATIVE);
            }
            switch (uploadable.getUploadType()) {
                case NATIVE:
                    return uploadable;
                case S3:
                    if (uploadable.getKey() != null && uploadable.getBucket() != null) {
                        return uploadable;
                    }
                    throw new UploadException(UploadException.UploadErrorCode.INPUT_ERROR_S3);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        protected final Uploadable getUploadable() {
            return uploadable;
        }

        /**
         * Setting up uploadType only.
         * Need to set up the key and bucket to make sure that
         * this will be proceeded as S3 upload
         */
        public final S3UploadableBuilder asS3() {
            // The S3 builder shares this Uploadable, so earlier settings carry over.
            Uploadable.applyUploadType(uploadable, StorageType.S3);
            return new S3UploadableBuilder(uploadable);
        }

        protected final void setUploadable(Uploadable uploadable) {
            Intrinsics.checkNotNullParameter((Object) uploadable, "<set-?>");
            this.uploadable = uploadable;
        }

        /**
         * Optional parameter
         * Use only if you need custom id for identifying your upload
         *
         * @param customID Use only if you need custom Id for your upload to identify them in upload manager
         * @return {@see Builder}
         */
        public final UploadableBuilder setCustomId(String customID) {
            Intrinsics.checkNotNullParameter(customID, "customID");
            Uploadable.applyCustomId(uploadable, customID);
            return this;
        }

        /**
         * If you know the file type, use this for input.
         *
         * @param fileType OUTPUT FILE TYPE
         * @return {@see Builder}
         */
        public final UploadableBuilder setFileType(FileExtension fileType) {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            Uploadable.applyFileType(uploadable, fileType);
            return this;
        }

        public static final class S3UploadableBuilder extends UploadableBuilder {
            public S3UploadableBuilder(Uploadable uploadable) {
                // The super constructor creates and discards an Uploadable, consuming an id,
                // before the shared one is set.
                super(uploadable.getSourceFile());
                setUploadable(uploadable);
            }

            /**
             * Set up the key for upload to S3 bucket.
             * The bucket name is set via {setBucket}
             *
             * @param key Key for uploading
             * @return {@see S3Builder}
             */
            public final S3UploadableBuilder setKey(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                Uploadable.applyKey(getUploadable(), key);
                return this;
            }

            public final S3UploadableBuilder setBucket(String bucket) {
                Intrinsics.checkNotNullParameter(bucket, "bucket");
                Uploadable.applyBucket(getUploadable(), bucket);
                return this;
            }
        }
    }

    public static final void applyBucket(Uploadable target, String bucket) {
        target.setBucket(bucket);
    }

    public static final void applyCustomId(Uploadable target, String id) {
        target.setCustomId(id);
    }

    public static final void applyFileType(Uploadable target, FileExtension extension) {
        target.setFileType(extension);
    }

    public static final void applyKey(Uploadable target, String key) {
        target.setKey(key);
    }

    public static final void applyUploadType(Uploadable target, StorageType type) {
        target.setUploadType(type);
    }

    /**
     * @param bucket S3 upload bucket
     */
    private final void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * @param id User defined ID
     */
    private final void setCustomId(String id) {
        customId = id;
    }

    /**
     * @param _fileType file type
     */
    private final void setFileType(FileExtension _fileType) {
        fileType = _fileType;
    }

    /**
     * @param key S3 bucket upload key
     */
    private final void setKey(String key) {
        this.key = key;
    }

    /**
     * @param _uploadType upload type: NATIVE, S3
     */
    private final void setUploadType(StorageType _uploadType) {
        uploadType = _uploadType;
    }

    public final String getBucket() {
        return bucket;
    }

    public final String getCustomId() {
        return customId;
    }

    public final int getUploadId() {
        return uploadId;
    }

    public final String getKey() {
        return key;
    }

    public final File getSourceFile() {
        return sourceFile;
    }

    public final String getSourcePath() {
        String path = sourceFile.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "_sourceFile.path");
        return FileUtilsKt.getFileName(path);
    }

    public final StorageType getUploadType() {
        return uploadType;
    }

    public final boolean sourceExists() {
        return sourceFile.exists();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must mirror the Parcel constructor field for field. Name is written so a parcelled value
        // survives another round trip.
        Intrinsics.checkNotNullParameter((Object) parcel, "parcel");
        parcel.writeString(sourceFile.getPath());
        parcel.writeInt(uploadId);
        parcel.writeString(customId);
        parcel.writeInt(fileType.ordinal());
        parcel.writeInt(uploadType.ordinal());
        parcel.writeString(name);
        parcel.writeString(key);
        parcel.writeString(bucket);
    }
}
