/*
 * Handles a click on a GK-updates row. On a worker thread it converts all of the adapter's
 * NewsArticle items, replaces the local resource table with them, and then opens the detail
 * activity on the UI thread with the clicked position as "index". The rows are stored before the
 * activity starts, so the detail screen opens after the data is written.
 */
package app.resources.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.content.ResourceDetail;
import app.db.dao.ResourceDao;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.component.resource.activity.ResourceDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.model.NewsArticle;

import java.util.ArrayList;
import java.util.concurrent.Executors;

final class GkUpdateDetailClickAction extends Lambda<Unit> implements Function0<Unit> {
  final BaseListFragment.BaseListAdapter.ItemViewHolder holder;
  final GkUpdatesFragment.GkUpdatesAdapter adapter;
  final int position;

  GkUpdateDetailClickAction(BaseListFragment.BaseListAdapter.ItemViewHolder holder,
      GkUpdatesFragment.GkUpdatesAdapter adapter, int position) {
    super(/* arity= */ 0);
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Items are converted in adapter order, so the stored list lines up with the position passed as
   * "index".
   */
  private static final void cacheListAndOpen(final GkUpdatesFragment.GkUpdatesAdapter this$0,
      final Context context, final int position) {
    ArrayList<ResourceDetail> list = new ArrayList<>();

    ResourceDao db = AppController.appComponent.getDatabase().getResourceDao();
    for (NewsArticle newsArticle : GkUpdatesFragment.GkUpdatesAdapter.getItems(this$0)) {
      list.add(newsArticle.toCurrentAffairModel());
    }

    // The table is cleared first so it holds only the list that was just clicked.
    db.clearAll();
    db.insertAll(list);

    // The database work runs on the worker thread; starting the activity is posted back to the UI
    // thread.
    Activity activity = (Activity) context;
    if (activity != null) {
      activity.runOnUiThread(() -> GkUpdateDetailClickAction.startDetailActivity(context, position));
    }
  }

  private static final void startDetailActivity(Context context, int index) {
    Intent intent = new Intent(context, ResourceDetailActivity.class);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  public final void run() {
    // The row view's context is the hosting activity, which cacheListAndOpen casts to Activity.
    final Context context = holder.getBinding().getRoot().getContext();

    Executors.newSingleThreadExecutor()
        .execute(() -> GkUpdateDetailClickAction.cacheListAndOpen(adapter, context, position));
  }

  @Override
  public Unit invoke() {
    run();
    return Unit.INSTANCE;
  }
}
