/*
 * Lists MediaAsset PDFs in a RecyclerView through a PdfListAdapter, which gets one lazily built
 * DownloadFileHelper. Download events from outside reach the list through handleAction, which
 * forwards them to the adapter once onCreate has built it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import testnav.PdfListAdapter;

import app.storage.DownloadFileHelper;
import app.model.MediaAsset;
import app.notify.DownloadAction;
import download.Downloadable;

import kotlin.Lazy;
import kotlin.LazyKt;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;

import java.util.List;

public final class PdfListDialog extends Dialog {
    private final Lazy downloaderLazy$delegate;
    private PdfListAdapter adapter;
    private List<MediaAsset> pdfs;
    
    /**
     * The first call builds the helper from the dialog's context, and later calls return the same
     * instance.
     */
    private final DownloadFileHelper getDownloader() {
        return (DownloadFileHelper)this.downloaderLazy$delegate.getValue();
    }
    
    public final void handleAction(Downloadable downloadable, DownloadAction action) {
        PdfListAdapter adapter = this.adapter;
        // The adapter is null until onCreate runs, so events that arrive earlier are dropped.
        if (adapter != null) {
            adapter.handleAction(downloadable, action);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_pdf_list);
        // The guard keeps one adapter per dialog, built from the list given to the constructor.
        if (this.adapter == null) {
            Context context = getContext();
            this.adapter = new PdfListAdapter(context, this.getDownloader(), this.pdfs);
            ((RecyclerView)this.findViewById(ViewIds.pdfList)).setAdapter(this.adapter);
        }
    }
    
    public PdfListDialog(Context con, List<MediaAsset> _listPDFAndWebViews) {
        super(con);
        this.pdfs = _listPDFAndWebViews;
        // the download helper is created on first use
        this.downloaderLazy$delegate = LazyKt.lazy(() -> new DownloadFileHelper(getContext()));
    }
}
