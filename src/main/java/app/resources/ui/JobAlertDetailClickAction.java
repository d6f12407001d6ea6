/*
 * Handles a click on a job-alert row. On a worker thread it converts each FeedItem in the adapter
 * with toCardItem, replaces the local resource table with the result, and then opens the detail
 * activity on the UI thread with the clicked position as "index". The table is written before the
 * activity starts, so the detail screen opens after the data is stored.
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
import app.model.FeedItem;

import java.util.ArrayList;
import java.util.concurrent.Executors;

final class JobAlertDetailClickAction extends Lambda<Unit> implements Function0<Unit> {
  final BaseListFragment.BaseListAdapter.ItemViewHolder holder;
  final JobAlertFragment.JobAlertAdapter adapter;
  final int position;

  JobAlertDetailClickAction(BaseListFragment.BaseListAdapter.ItemViewHolder holder,
      JobAlertFragment.JobAlertAdapter adapter, int position) {
    super(/* arity= */ 0);
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }

  private static final void cacheListAndOpen(final JobAlertFragment.JobAlertAdapter this$0,
      final Context context, final int position) {
    ArrayList<ResourceDetail> list = new ArrayList<>();

    // Adapter order is kept, so the index passed to the detail screen refers to the same item in
    // the stored list.
    for (FeedItem feedItem : JobAlertFragment.JobAlertAdapter.getItems(this$0)) {
      list.add(feedItem.toCardItem());
    }
    ResourceDao db = AppController.appComponent.getDatabase().getResourceDao();

    // Clearing before inserting leaves only the current list in the table.
    db.clearAll();
    db.insertAll(list);

    // The database calls run on the worker thread; only starting the activity goes back to the UI
    // thread.
    Activity activity = (Activity) context;
    if (activity != null) {
      activity.runOnUiThread(() -> JobAlertDetailClickAction.startDetailActivity(context, position));
    }
  }

  private static final void startDetailActivity(Context context, int index) {
    Intent intent = new Intent(context, ResourceDetailActivity.class);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  public final void run() {
    // Read on the calling thread; the row view's context is the hosting activity.
    final Context context = holder.getBinding().getRoot().getContext();
    Executors.newSingleThreadExecutor()
        .execute(() -> JobAlertDetailClickAction.cacheListAndOpen(adapter, context, position));
  }

  @Override
  public Unit invoke() {
    run();
    return Unit.INSTANCE;
  }
}
