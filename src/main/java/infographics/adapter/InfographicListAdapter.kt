/*
 * Shows a paged list of infographics, each with an image loaded through Picasso and a download
 * button whose state comes from DownloadManager2 progress or from whether the file is already
 * stored. Binding sets the item on the holder and hides the button. Only after the image load
 * ends, on success or error, does bindProgress decide what the button shows. Download events
 * arrive through onDownloadStarted and updateProgress, which map a Downloadable to a row by id.
 * updateProgress also needs the RecyclerView captured in onAttachedToRecyclerView. Taps are passed
 * on to InfographicCallbacks.
 */
package infographics.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemProgressBinding
import app.infographics.InfographicsCache.InfographicsData.Infographic
import app.model.Share
import app.storage.DownloadFileHelper
import app.util.ResourcesKt
import paging.BaseLoadMoreAdapter
import download.Downloadable
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.selmetro.download_upload_manager.DownloadManager2
import `in`.selmetro.helper.ui.VisionDownloadButton
import logging.Logger
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import base.BaseAdapter

class InfographicListAdapter(
    _callbacks: InfographicListAdapter.InfographicCallbacks,
    _storageManager: DownloadFileHelper,
    _list: List<Infographic>,
    loadMore: () -> Unit
) :
    BaseLoadMoreAdapter<Infographic, InfographicListAdapter.InfographicViewHolder>(_list, loadMore) {

    private val callbacks = _callbacks
    private val storageManager = _storageManager
    /**
     * The same list handed to the base class, kept so findPosition can search the rows.
     */
    private val infographics = _list

    /**
     * Set in onAttachedToRecyclerView; while it is still null, updateProgress does nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Resolved on first use from the app component; it is nullable, so each chained call through
     * it is skipped when it is null.
     */
    private val imageLoader: Picasso? by lazy { AppController.getAppComponent().getRequestClient() }
    private var showFooter = false



    /**
     * Linear scan comparing customId with the item id as text, so id 57 matches customId "57". It
     * returns the first match, or null when nothing matches, and callers then do nothing.
     */
    private fun findPosition(downloadable: Downloadable): Int? {
        for (i in 0 until infographics.size) {
            if (downloadable.customId == infographics[i].id.toString()) {
                return i
            }
        }

        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfographicViewHolder {
        val binding: ItemProgressBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_infographic_list, parent, false
        )
        return InfographicViewHolder(binding)
    }

    override fun bindItem(
        holder: InfographicViewHolder,
        item: Infographic,
        position: Int
    ) {
        holder.bind(item)
        // Kept hidden until the image callback runs bindProgress, so the button appears only once
        // the image load has finished.
        holder.binding.downloadButton.visibility = View.GONE

        // The image is resized to 180 by 320 dp, converted to pixels for this device. Both success
        // and error end in bindProgress, so the download state is shown either way.
        imageLoader?.load(item.iconLoc)?.placeholder(R.drawable.progress_animation)?.error(R.drawable.logo)?.resize(ResourcesKt.dpToPixels(180f, holder.binding.root.context).toInt(), ResourcesKt.dpToPixels(320f, holder.binding.root.context).toInt())?.into(holder.binding.image, object : Callback {
            override fun onSuccess() {
                holder.bindProgress()
            }

            override fun onError() {
                holder.bindProgress()
            }
        })
        holder.binding.executePendingBindings()

        // Only the last row shows the footer spinner, and only while showFooter is set.
        if (position == itemCount - 1 && showFooter) {
            holder.binding.progressBar.setVisibility(View.VISIBLE)
        } else {
            holder.binding.progressBar.setVisibility(View.GONE)
        }
    }

    /**
     * Any change rebinds every row, because whether the last row shows the spinner depends on this
     * flag.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    /**
     * Rebinds the matching row, so bindProgress reads the new state from DownloadManager2.
     */
    fun onDownloadStarted(downloadable: Downloadable) {
        val position = findPosition(downloadable)

        if (position != null) {
            notifyItemChanged(position)
        }
    }

    /**
     * Touches only a row that is currently attached; other rows pick up progress from
     * DownloadManager2 on their next bind. Progress is truncated, so 42.9 becomes 42, and null
     * passes through as null.
     */
    fun updateProgress(downloadable: Downloadable, progress: Float? = null) {
        val position = findPosition(downloadable)

        if (position != null) {
            (recyclerView?.findViewHolderForAdapterPosition(position) as? InfographicViewHolder)?.binding?.downloadButton?.showProgress(progress?.toInt())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    inner class InfographicViewHolder(val binding: ItemProgressBinding) : BaseAdapter.BaseViewHolder(binding.root)  {
        /**
         * Reads the item from the binding and throws if none is set, so the click handlers rely on
         * bind having run first.
         */
        private fun requireItem(): Infographic = binding.getItem()!!

        private var currentItem: Infographic? = null

        /**
         * Does nothing before bind has supplied an item. A progress value at or above zero is
         * shown as that number, and a negative one shows progress with no number. With no
         * progress, the file is looked up in the infographics folder by the last path segment of
         * fileLoc, so "a/b/c.pdf" gives "c.pdf". If that file exists, the button is hidden and a
         * card tap requests removal.
         */
        fun bindProgress() {
            currentItem?.let {
                binding.downloadButton.visibility = View.VISIBLE

                val progress = DownloadManager2.getProgressById(it.id.toString())

                if (progress != null) {
                    val floatProgress = progress.toFloat()
                    Logger.i(tag = "APP_LOG", message = "Progress for ${it.id} : $floatProgress")
                    if (floatProgress >= 0f) {
                        binding.downloadButton.showProgress(floatProgress.toInt())
                    } else {
                        binding.downloadButton.showProgress(null)
                    }
                } else {
                    if (storageManager.fileExists(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_INFOGRAPHICS, it.fileLoc.substringAfterLast("/"))) {
                        binding.card.setOnClickListener { callbacks.onItemRemoveRequested(requireItem()) }
                        binding.downloadButton.visibility = View.GONE
                    } else {
                        binding.downloadButton.visibility = View.VISIBLE
                    }

                }
            }
        }

        fun bind(item: Infographic?) {
            this.currentItem = item
            binding.setItem(item)
        }

        /**
         * Listeners are set once per holder and read the item at tap time through requireItem, so
         * they act on whichever item is bound at that moment.
         */
        init {
            binding.downloadButton.setOnDownloadButtonListener(object : VisionDownloadButton.DownloadButtonListener {
                override fun onStop() {
                    binding.downloadButton.showDownloadButton(false)
                    callbacks.onDownloadRequested(requireItem())
                }

                override fun onDownload() {
                    // The button switches to progress only when the callback returns true.
                    if (callbacks.onItemRemoveRequested(requireItem())) {
                        binding.downloadButton.showProgress()
                    }
                }
            })

            binding.moreButton.setOnClickListener { callbacks.onItemOpened(requireItem().share) }
        }
    }

    /**
     * The Boolean from onItemRemoveRequested decides whether the download button switches to its
     * progress state.
     */
    interface InfographicCallbacks {
        fun onItemOpened(chapter: Share)
        fun onItemRemoveRequested(chapter: Infographic): Boolean
        fun onDownloadRequested(chapter: Infographic)
    }

    companion object
}
