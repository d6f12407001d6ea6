/*
 * Shows a paged, staggered grid of infographics from an activity-scoped view model and keeps each
 * row's download state in step with broadcasts from the download manager. onAttach subscribes to
 * the view model's response and section-name data. onContentViewCreated must set the recycler view
 * before the first successful response, because showInfographics attaches the adapter to it. The
 * adapter's end-of-list callback pages through loadInfographics. The receiver is registered in
 * onResume and unregistered in onStop. Item callbacks either start, cancel or open a file
 * download, keyed by the item id.
 */
package infographics.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base2.BaseStateFragment;
import app.model.Share;
import app.notify.DownloadAction;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.sections.InfographicsViewModel;
import app.storage.DownloadFileHelper;
import app.util.IntentsKt;
import download.DownloadException;
import download.Downloadable;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.selmetro.download_upload_manager.DownloadManager2;
import infographics.adapter.InfographicListAdapter;
import app.infographics.InfographicsCache.InfographicsData.Infographic;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ui.sectiontabs.SectionTabsKt;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InfographicListFragment extends BaseStateFragment implements InfographicListAdapter.InfographicCallbacks {
   private InfographicListAdapter adapter;
   /**
    * Built on the first getStorage call; the fragment must be attached by then, or checkNotNull
    * throws on the null context.
    */
   private final Lazy storage = LazyKt.lazy(() -> {
      Context context = InfographicListFragment.this.getContext();
      Intrinsics.checkNotNull(context);
      Intrinsics.checkNotNullExpressionValue(context, "context!!");
      return new DownloadFileHelper(context);
   });
   /**
    * Set in onContentViewCreated; showInfographics and onContentViewCreated throw an
    * uninitialized-property exception if it is still null.
    */
   private RecyclerView recyclerView;
   /**
    * Resolves to the activity-scoped InfographicsViewModel, so other fragments of the same
    * activity share it. If first read while detached it yields null, and the lazy keeps that null.
    */
   private final Lazy infographicViewModel;
   private final BroadcastReceiver downloadReceiver;
   /**
    * Emptied in onDestroyView through clearViewCache.
    */
   public Map<Integer, View> viewCache37 = new LinkedHashMap<Integer, View>();

   // Accessor for the adapter, used by the download receiver.
   public static final InfographicListAdapter getAdapter(InfographicListFragment fragment) {
      // Null until the first successful non-empty response creates the adapter.
      return fragment.adapter;
   }

   // Accessor for loading the next page, used by the adapter callback.
   public static final Unit getSectionNameState(InfographicListFragment fragment) {
      // Yields null when no view model is available, otherwise Unit.
      return fragment.loadInfographics();
   }

   public InfographicListFragment() {
      Function0<InfographicsViewModel> viewModelInitializer = () -> {
         FragmentActivity activity = ((androidx.fragment.app.Fragment) InfographicListFragment.this).getActivity();
         InfographicsViewModel viewModel;
         if (activity == null) {
            viewModel = null;
         } else {
            viewModel = ViewModelProviders.of(activity).get(InfographicsViewModel.class);
         }

         return viewModel;
      };
      this.infographicViewModel = LazyKt.lazy(viewModelInitializer);
      // Maps download broadcasts onto adapter calls; the adapter null checks drop events that
      // arrive before the first list is shown.
      this.downloadReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (intent.getCategories().contains("downloader_events")) {
               Downloadable downloadable = (Downloadable)intent.getParcelableExtra("downloadable");
               if (downloadable != null) {
                  String action = intent.getAction();
                  // The empty-string fallback only feeds the log; the comparisons below read the
                  // action again and compare null-safely.
                  if (action == null) {
                     action = "";
                  }

                  InfographicListFragment.this.logMessage(action);
                  action = intent.getAction();
                  // A start clears the row's progress by passing null, while both completion and
                  // failure go through onDownloadStarted.
                  if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_STARTED.getAction())) {
                     if (InfographicListFragment.getAdapter(InfographicListFragment.this) != null) {
                        InfographicListFragment.getAdapter(InfographicListFragment.this).updateProgress(downloadable, null);
                     }
                  } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {
                     if (InfographicListFragment.getAdapter(InfographicListFragment.this) != null) {
                        InfographicListFragment.getAdapter(InfographicListFragment.this).onDownloadStarted(downloadable);
                     }
                  } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())) {
                     if (InfographicListFragment.getAdapter(InfographicListFragment.this) != null) {
                        InfographicListFragment.getAdapter(InfographicListFragment.this).onDownloadStarted(downloadable);
                     }
                  } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction())) {
                     // A missing extra reads as -1, so only strictly positive progress reaches the
                     // adapter; 0 is ignored as well.
                     float progress = intent.getFloatExtra("progress", -1.0F);
                     if (progress > 0.0F && InfographicListFragment.getAdapter(InfographicListFragment.this) != null) {
                        InfographicListFragment.getAdapter(InfographicListFragment.this).updateProgress(downloadable, progress);
                     }
                  }
               }
            }

         }
      };
   }

   /**
    * The first call creates the adapter with the storage helper, the items and a paging callback,
    * and attaches it to the list. Later calls only swap the adapter's items.
    */
   private final void showInfographics(List<Infographic> items) {
      InfographicListAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         this.adapter = new InfographicListAdapter(this, this.getStorage(), items, () -> {
            InfographicListFragment.getSectionNameState(InfographicListFragment.this);
            return Unit.INSTANCE;
         });
         RecyclerView list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
            list = null;
         }

         list.setAdapter(this.adapter);
      } else if (currentAdapter != null) {
         currentAdapter.setItems(items);
      }

   }

   private final DownloadFileHelper getStorage() {
      return (DownloadFileHelper)this.storage.getValue();
   }

   private InfographicsViewModel getViewModel() {
      return (InfographicsViewModel)this.infographicViewModel.getValue();
   }

   /**
    * Requests the next page of the current section without clear_data, so new items add to the
    * existing list. The footer turns on only when a request is actually sent. Returns null without
    * a view model, else Unit.
    */
   private final Unit loadInfographics() {
      InfographicsViewModel viewModel = this.getViewModel();
      Unit result;
      if (viewModel == null) {
         result = null;
      } else {
         // Guards against repeat requests while the paging callback fires during an in-flight
         // load.
         if (!viewModel.getInfographicsLiveData().isLoading()) {
            Bundle args = new Bundle();
            args.putString("SectionName", (String)viewModel.getSectionName().getValue());
            viewModel.loadSection(args);
            InfographicListAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
               currentAdapter.setShowFooter(true);
            }
         }

         result = Unit.INSTANCE;
      }

      return result;
   }

   /**
    * A null response counts as a failure with an empty message. A success with no items shows the
    * not-found message and returns early, leaving the footer as it was. A success with items
    * refreshes the list. Every other path hides the footer, then reports status and message.
    */
   private static final void onInfographicsResult(InfographicListFragment fragment, InfographicsViewModel viewModel, ApiResponse response) {
      Intrinsics.checkNotNullParameter(fragment, "");
      Intrinsics.checkNotNullParameter(viewModel, "");
      String message;
      boolean status;
      if (response == null) {
         message = "";
         status = false;
      } else {
         status = response.isStatus();
         message = response.getMessage();
         if (status) {
            if (viewModel.getInfographicsLiveData().getItems().size() < 1) {
               String emptyMessage = fragment.getString(R.string.msg_no_infographics_found);
               Intrinsics.checkNotNullExpressionValue(emptyMessage, "getString(R.string.msg_no_infographics_found)");
               fragment.showStatus(false, emptyMessage, false);
               return;
            }

            fragment.showInfographics(viewModel.getInfographicsLiveData().getItems());
         }
      }

      InfographicListAdapter currentAdapter = fragment.adapter;
      if (currentAdapter != null) {
         currentAdapter.setShowFooter(false);
      }

      fragment.showStatus(status, message);
   }

   /**
    * A new section shows the loading state and reloads with clear_data set, so the old section's
    * items are replaced rather than extended.
    */
   private static final void onSectionNameChanged(InfographicListFragment fragment, InfographicsViewModel viewModel, String sectionName) {
      Intrinsics.checkNotNullParameter(fragment, "");
      Intrinsics.checkNotNullParameter(viewModel, "");
      fragment.showLoading(true);
      Bundle args = new Bundle();
      args.putString("SectionName", sectionName);
      args.putBoolean("clear_data", true);
      viewModel.loadSection(args);
   }

   /**
    * Cancels the transfer registered under the item id as a string, the same custom id that
    * onItemRemoveRequested gives its downloads. A DownloadException is logged, and its user
    * message is shown only if present.
    */
   public void onDownloadRequested(Infographic item) {
      Intrinsics.checkNotNullParameter(item, "item");

      try {
         DownloadManager2.instance.cancelById(String.valueOf(item.getId()));
      } catch (DownloadException e) {
         e.logError();
         String userMessage = e.getError().getUserMessage();
         if (userMessage != null) {
            showMessage(userMessage);
         }
      }

   }

   /**
    * Re-requests the current section without clearing, after the base class has run its own retry
    * handling.
    */
   protected void retryLoading() {
      super.retryLoading();
      InfographicsViewModel viewModel = this.getViewModel();
      if (viewModel != null) {
         Bundle args = new Bundle();
         args.putString("SectionName", (String)viewModel.getSectionName().getValue());
         viewModel.loadSection(args);
      }

   }

   public void onContentViewCreated(View view) {
      if (view != null) {
         View found = view.findViewById(R.id.recyclerView);
         Intrinsics.checkNotNullExpressionValue(found, "it.findViewById(R.id.recyclerView)");
         this.recyclerView = (RecyclerView)found;
      }

      Context context = this.getContext();
      if (context != null) {
         // The span count comes from SectionTabsKt.dpToPx for 180, and orientation 1 is vertical
         // scrolling.
         int spanCount = SectionTabsKt.dpToPx(context, 180.0F);
         RecyclerView list = this.recyclerView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_recyclerView");
            list = null;
         }

         StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, 1);
         list.setLayoutManager(layoutManager);
      }

   }

   public int getLayoutId() {
      return R.layout.fragment_infographic_list;
   }

   /**
    * The view model is first read here, while an activity is present. Both observers use the
    * fragment as lifecycle owner, so they stop delivering when it is destroyed.
    */
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      InfographicsViewModel viewModel = this.getViewModel();
      if (viewModel != null) {
         viewModel.getResponseLiveData().observe(this, response -> InfographicListFragment.onInfographicsResult(InfographicListFragment.this, viewModel, response));
         viewModel.getSectionName().observe(this, sectionName -> InfographicListFragment.onSectionNameChanged(InfographicListFragment.this, viewModel, sectionName));
      }

   }

   /**
    * Passes the share's subject and message to the text-sharing intent helper.
    */
   public void onItemOpened(Share item) {
      Intrinsics.checkNotNullParameter(item, "item");
      IntentsKt.shareText(this.getBaseActivity(), item.getSubject(), item.getMessage());
   }

   /**
    * Returns true only when a download was started. The local name is the part after the last "/",
    * or the whole string if it has none; for example "docs/a/map.pdf" gives "map.pdf".
    */
   public boolean onItemRemoveRequested(Infographic item) {
      Intrinsics.checkNotNullParameter(item, "item");
      File file = this.getStorage().getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_INFOGRAPHICS, StringsKt.substringAfterLast(item.getFileLoc(), "/", item.getFileLoc()));

      FileExtension fileExtension;
      try {
         String fileType = item.getFileType();
         Locale locale = Locale.getDefault();
         Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
         // The type is uppercased before valueOf; any type with no matching FileExtension constant
         // falls back to PDF.
         String upperType = fileType.toUpperCase(locale);
         Intrinsics.checkNotNullExpressionValue(upperType, "this as java.lang.String).toUpperCase(locale)");
         fileExtension = FileExtension.valueOf(upperType);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         fileExtension = FileExtension.PDF;
      }

      // A missing file is downloaded with no protection, under the item id, from fileLoc. An
      // existing file is opened and the method returns false.
      if (!file.exists()) {
         try {
            Downloadable downloadable = (new Downloadable.DownloadableBuilder(file)).setFileType(fileExtension).setProtection(ProtectionMode.NONE).setCustomId(String.valueOf(item.getId())).asNative().setUrl(item.getFileLoc()).build();
            DownloadManager2.instance.download(downloadable);
            return true;
         } catch (DownloadException e) {
            e.logError();
            String userMessage = e.getError().getUserMessage();
            if (userMessage == null) {
               return false;
            }

            showMessage(userMessage);
            return false;
         }
      }

      this.getStorage().openFile(file);
      return false;
   }

   public void onStop() {
      super.onStop();
      DownloadManager2.instance.unregisterReceiver(this.downloadReceiver);
   }

   /**
    * Rebinds every row on return before listening again, since broadcasts sent while stopped were
    * not received.
    */
   public void onResume() {
      super.onResume();
      RecyclerView.Adapter<?> currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.notifyDataSetChanged();
      }

      DownloadManager2.instance.registerReceiver(this.downloadReceiver);
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Only clears viewCache37; the view references held in adapter and recyclerView are kept.
    */
   public void clearViewCache() {
      this.viewCache37.clear();
   }
}
