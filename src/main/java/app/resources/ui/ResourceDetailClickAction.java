/*
 * Handles a click on a current-affairs row. On a worker thread it converts each CurrentAffair in
 * the adapter with toCurrentAffairModel, clears the local resource table and inserts the converted
 * list. It then opens the detail activity on the UI thread with the clicked position as "index".
 * Because the activity starts after the rows are written, the detail screen opens after the data
 * is stored.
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
import app.model.CurrentAffair;

import java.util.ArrayList;
import java.util.concurrent.Executors;

final class ResourceDetailClickAction extends Lambda<Unit> implements Function0<Unit> {
  final BaseListFragment.BaseListAdapter.ItemViewHolder holder;
  final ResourceListFragment.ResourceListAdapter adapter;
  final int position;

  ResourceDetailClickAction(BaseListFragment.BaseListAdapter.ItemViewHolder holder,
      ResourceListFragment.ResourceListAdapter adapter, int position) {
    super(/* arity= */ 0);
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }

  private static final void cacheListAndOpen(final ResourceListFragment.ResourceListAdapter this$0,
      final Context context, final int position) {
    ArrayList<ResourceDetail> list = new ArrayList<>();

    ResourceDao db = AppController.appComponent.getDatabase().getResourceDao();
    // Conversion keeps adapter order, so the position passed as "index" matches the stored list.
    for (CurrentAffair currentAffair : ResourceListFragment.ResourceListAdapter.getItems(this$0)) {
      list.add(currentAffair.toCurrentAffairModel());
    }

    // The old rows are removed first, so only this list remains in the table.
    db.clearAll();
    db.insertAll(list);

    // The worker thread does the database work; the activity is started back on the UI thread.
    Activity activity = (Activity) context;
    if (activity != null) {
      activity.runOnUiThread(() -> ResourceDetailClickAction.startDetailActivity(context, position));
    }
  }

  private static final void startDetailActivity(Context context, int index) {
    Intent intent = new Intent(context, ResourceDetailActivity.class);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  public final void run() {
    // Read on the calling thread; the row's context is the hosting activity, which is later cast
    // to Activity.
    final Context context = holder.getBinding().getRoot().getContext();

    Executors.newSingleThreadExecutor()
        .execute(() -> ResourceDetailClickAction.cacheListAndOpen(adapter, context, position));
  }

  @Override
  public Unit invoke() {
    run();
    return Unit.INSTANCE;
  }
}
