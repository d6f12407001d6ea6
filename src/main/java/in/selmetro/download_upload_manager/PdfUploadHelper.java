/*
 * Builds an upload description for the PDF a.pdf in a Galaxy/pdf folder under the public Downloads
 * directory and hands it to TransferManager, which sends S3 uploads to its S3 manager. Upload
 * errors are caught and logged here instead of reaching the caller.
 */
package in.selmetro.download_upload_manager;

import android.os.Environment;

import download.UploadException;
import download.Uploadable;
import app.notify.FileExtension;

import java.io.File;

public final class PdfUploadHelper {

    public static final PdfUploadHelper INSTANCE = new PdfUploadHelper();

    /**
     * The folder is resolved once, when the class loads, from the shared public Downloads
     * directory.
     */
    private static final File downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private static final File galaxyPdfDir = new File(downloadsDir, "/Galaxy/pdf/");

    private PdfUploadHelper() {
        // Private constructor to prevent instantiation
    }

    public void uploadTestPdf() {
        try {
            final Uploadable upload =
                    new Uploadable.UploadableBuilder(new File(galaxyPdfDir, "a.pdf"))
                            .setCustomId("myS3ID")
                            .setFileType(FileExtension.PDF)
                            .asS3()
                            .setKey("assignmentunchecked/testing_file_alex.pdf")
                            .setBucket("galaxystudent")
                            .build();

            // Throws ALREADY_UPLOADING if an upload with the same id or custom id is still
            // tracked, and INIT_ERROR if TransferManager.init has not run.
            TransferManager.INSTANCE.upload(upload);
        } catch (final UploadException e) {
            e.logError();
            e.getError().getUserMessage();
        }
    }
}
