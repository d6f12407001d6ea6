package in.vision.galaxyclasses.app.component.resource.activity;

import common.provider.a_2;

import app.util2.m_2;

import in.vision.galaxyclasses.app.AppController;

import w7.u_2;

/**
 * Single shared supplier that returns the app-wide image loader for the pager adapters.
 */
final class RequestManagerSupplier extends m_2<u_2> implements a_2<u_2> {
  public static final RequestManagerSupplier INSTANCE = new RequestManagerSupplier();

  RequestManagerSupplier() {
    super(0);
  }

  @Override // cc.a_2
  public final u_2 c() {
    return AppController.appComponent.getImageLoader();
  }
}
