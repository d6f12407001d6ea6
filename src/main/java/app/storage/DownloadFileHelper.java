/*
 * Builds paths for downloaded files and opens them in another app. Each DownloadFolder constant
 * names a sub-path inside the app's external files directory. fileExists and openFile both resolve
 * files through getDownloadFile's layout. openFile turns an existing file into a FileProvider
 * content URI and picks the MIME type from the file extension.
 */
package app.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.base.BaseActivity;
import logging.Logger;

import in.vision.galaxyclasses.app.R;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

/**
 * <p> Helper to locate downloaded files in the app's external files directory and open them</p>
 */

final public class DownloadFileHelper {

    private Context context;

    public DownloadFileHelper(@NonNull Context context) {
        this.context = context;
    }

    public boolean fileExists(@NonNull DownloadFolder downloadLocation, @NonNull String filename) {
        return getDownloadFile(downloadLocation, filename).exists();
    }

    public File getDownloadFile(@NonNull DownloadFolder downloadLocation, @NonNull String filename) {
        // getExternalFilesDir is asked for the folder name as a sub-path, so nested names such as
        // "Classroom/Assignment/Checked" resolve to nested directories.
        return new File(context.getExternalFilesDir(downloadLocation.getFolderName()), filename);
    }

    public void openFile(@NonNull File file) {
        if (file.exists()) {
            // The authority string has to match a FileProvider declared in the manifest for a
            // content URI to be produced.
            Uri uri = FileProvider.getUriForFile(context, "in.vision.galaxyclasses.app.myProvider", file);

            try {
                // The read-grant flag lets the receiving app read the content URI without any
                // storage permission of its own.
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .setDataAndType(uri
                                , getMimeType(file.getPath())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // When no app can open the file, the message is shown through the context as a
                // BaseActivity.
                BaseActivity activity = (BaseActivity) context;
                if (activity != null)
                    activity.showSnackbar(context.getString(R.string.msg_no_application));
            }

        } else
            Logger.debug("File", "Does not exist");
    }

    private String getMimeType(String url) {
        String type = null;
        // The MIME type comes from the extension: "notes.pdf" gives "pdf", which maps to
        // "application/pdf", and an unknown extension leaves the type null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null)
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type;
    }

    public enum DownloadFolder {
        FOLDER_GALAXY_STUDY_MATERIAL("StudyMaterial"),
        FOLDER_GALAXY_CLASSROOM("Classroom/Handouts"),
        FOLDER_GALAXY_CLASSROOM_ASSIGNMENT("Classroom/Assignment"),
        FOLDER_GALAXY_CLASSROOM_ASSIGNMENT_CHECKED("Classroom/Assignment/Checked"),
        FOLDER_GALAXY_CLASSROOM_ASSIGNMENT_UNCHECKED("Classroom/Assignment/Unchecked"),
        FOLDER_GALAXY_INFOGRAPHICS("Infographics"),
        FOLDER_GALAXY_PDF("pdf"),
        FOLDER_GALAXY_IMAGE("images"),
        FOLDER_GALAXY_MCQ_CURRENT_AFFAIRS("CurrentAffairs/MCQ"),
        FOLDER_GALAXY_PDF_RESOURCES("PdfResources");
        /**
         * Enum constants are single shared instances, so calling the setter changes the folder for
         * every user of that constant.
         */
        @Getter @Setter
        private String folderName;

        DownloadFolder(String folderName) {
            this.folderName = folderName;
        }
    }

}
