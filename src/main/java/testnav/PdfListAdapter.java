/*
 * Binds each MediaAsset row to its description and to a progress bar that shows while
 * DownloadManager2 reports progress under the row's file name. A tap runs onItemClick. Download
 * events from outside arrive through handleAction, which rebinds the matching rows and opens the
 * file once a download completes. The file name from fileNameOf is the shared key: it names the
 * local file, serves as the download's custom id, and is what both handleAction and
 * onBindViewHolder look up.
 */
package testnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

import app.model.MediaAsset;
import app.notify.DownloadAction;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.notify.StorageType;
import app.storage.DownloadFileHelper;
import app.util.WebViewHelper;
import base.BaseAdapter;
import download.DownloadException;
import download.Downloadable;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.vision.galaxyclasses.app.R;

/**
 * The result's papers and solutions (PdfListDialog): a PDF row opens its file, downloading it
 * first (from its full path or its S3 object) into the pdf folder; a web view row shows its page.
 * Download events reach the row whose file name they carry as custom id.
 */
public final class PdfListAdapter extends BaseAdapter<PdfListAdapter.PdfViewHolder> {
    private final Context context;
    private final DownloadFileHelper downloader;
    private final List<MediaAsset> items;

    public PdfListAdapter(Context context, DownloadFileHelper downloader, List<MediaAsset> items) {
        this.context = context;
        this.downloader = downloader;
        this.items = items;
    }

    /**
     * Takes the text after the last '/' of the full path for native assets, or of the S3 object
     * key otherwise: "papers/set1/key.pdf" gives "key.pdf", and a path with no '/' is kept whole.
     * A null or blank path gives null, which callers treat as a row with no file.
     */
    private static String fileNameOf(MediaAsset item) {
        String path = item.getSourceType() == StorageType.NATIVE ? item.getFullPath() : item.getAwsS3Object();
        return path == null || path.trim().isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Scans every row instead of stopping at the first match; a null custom id matches no row.
     * Rebinding a row refreshes its progress bar from DownloadManager2.
     */
    public final void handleAction(Downloadable downloadable, DownloadAction action) {
        for (int i = 0; i < items.size(); i++) {
            if (downloadable.getCustomId() != null && downloadable.getCustomId().equals(fileNameOf(items.get(i)))) {
                notifyItemChanged(i);
                if (action == DownloadAction.ACTION_DOWNLOAD_COMPLETE) {
                    downloader.openFile(downloadable.getOutputFile());
                }
            }
        }
    }

    /**
     * Cases are checked in order: web view HTML wins over any file; a row without a file name does
     * nothing; an existing file opens directly; only after all of these is a download started.
     */
    private void onItemClick(MediaAsset item, PdfViewHolder holder) {
        String html = item.getWebViewData();
        if (html != null && !html.trim().isEmpty()) {
            WebView webView = new WebView(context);
            WebViewHelper.loadHtml(webView, html);
            new AlertDialog.Builder(context).setTitle(item.getDescription()).setView(webView)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
            return;
        }
        String fileName = fileNameOf(item);
        if (fileName == null) {
            return;
        }
        File file = downloader.getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_PDF, fileName);
        if (file.exists()) {
            downloader.openFile(file);
            return;
        }
        try {
            // A native asset downloads from its full path as a URL, and any other asset from its
            // S3 key and bucket; both write to the same local file.
            Downloadable.DownloadableBuilder builder = item.getSourceType() == StorageType.NATIVE
                    ? new Downloadable.DownloadableBuilder(file).asNative().setUrl(item.getFullPath())
                    : new Downloadable.DownloadableBuilder(file).asS3().setKey(item.getAwsS3Object()).setBucket(item.getAwsS3Bucket());
            DownloadManager2.INSTANCE.download(builder.setCustomId(fileName).setFileType(FileExtension.PDF)
                    .setProtection(ProtectionMode.NONE).build());
            // The bar shows at once; later rebinds keep it visible only while getProgressById has
            // an entry for the file name.
            holder.progress.setVisibility(View.VISIBLE);
        } catch (DownloadException e) {
            // On failure nothing is queued: the error is logged, and a toast appears only if the
            // error carries a user message.
            e.logError();
            String message = e.getError().getUserMessage();
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        MediaAsset item = items.get(position);
        holder.title.setText(item.getDescription());
        String fileName = fileNameOf(item);
        // A null file name never counts as downloading.
        boolean downloading = fileName != null && DownloadManager2.INSTANCE.getProgressById(fileName) != null;
        holder.progress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        // The listener captures this item and this holder, and each rebind replaces it.
        holder.itemView.setOnClickListener(view -> onItemClick(item, holder));
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result_pdf, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PdfViewHolder extends BaseViewHolder {
        final TextView title;
        final ProgressBar progress;

        public PdfViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
