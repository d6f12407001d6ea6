/*
 * A single shared zero-argument function that returns the app-wide Picasso client from
 * AppController's component; it is passed to LazyKt.lazy so the client is looked up only when an
 * image is first loaded.
 */
package in.vision.galaxyclasses.app.component.resource.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.AppController;

import com.squareup.picasso.Picasso;

final class RequestManagerSupplier extends Lambda<Picasso> implements Function0<Picasso> {
  public static final RequestManagerSupplier INSTANCE = new RequestManagerSupplier();

  RequestManagerSupplier() {
    super(0);
  }

  @Override // kotlin.jvm.functions.Function0
  public final Picasso invoke() {
    return AppController.appComponent.getRequestClient();
  }
}
