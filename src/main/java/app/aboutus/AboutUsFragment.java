/*
 * Shows the About Us content that a view model supplies. The view model is created lazily on first
 * use and scoped to this fragment. loadData asks it to load, and onViewCreated observes its
 * profile LiveData so each emitted pair goes to onAboutUsResult. That method shows the content and
 * then reports the status. onDestroyView empties viewCache after the base class tears the view
 * down.
 */
package app.aboutus;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.base2.BaseFragment;
import app.base2.BaseStateFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import kotlin.Pair;

import viewmodel3.AboutUsViewModel;

public final class AboutUsFragment extends BaseFragment {
   /**
    * Set in the constructor. The view model is built on the first viewModel() call, through
    * AboutUsViewModelFactory, and is reused after that.
    */
   private final Lazy aboutUsViewModel$delegate;
   public Map<Integer, View> viewCache = (Map)(new LinkedHashMap());

   public AboutUsFragment() {
      this.aboutUsViewModel$delegate = LazyKt.lazy(new AboutUsViewModelFactory(this));
   }

   private final AboutUsViewModel viewModel() {
      return (AboutUsViewModel)this.aboutUsViewModel$delegate.getValue();
   }

   /**
    * A null pair reaches showStatus(false, ""). The message is read even when the status is false,
    * and content is shown only when the status is true and the second value is non-null.
    */
   private static final void onAboutUsResult(AboutUsFragment fragment, Pair it) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      boolean status = false;
      String message = "";
      if (it != null) {
         status = ((ApiResponse)it.getFirst()).isStatus();
         message = ((ApiResponse)it.getFirst()).getMessage();
         if (status) {
            String content = (String)it.getSecond();
            if (content != null) {
               // No view is passed, so showContent gets null as its first argument.
               fragment.showContent((View)null, content);
            }
         }
      }

      // The third and fourth parameters keep their declared defaults.
      fragment.showStatus(status, message);
   }

   @Override
   public void clearViews() {
      this.viewCache.clear();
   }

   @Override
   protected void loadData() {
      super.loadData();
      // Runs after the base loading step. Any value that reaches the profile LiveData is delivered
      // to the observer registered in onViewCreated.
      this.viewModel().loadProfile();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the base class has handled view destruction, so cached views do not outlive the
      // view.
      this.clearViews();
   }

   @Override
   public void onViewCreated(View view) {
      super.onViewCreated(view);
      AboutUsFragment fragment = this;
      // The view is the lifecycle owner, so delivery stops when the view is destroyed.
      this.viewModel().getProfileLiveData().observe(this.getViewLifecycleOwner(), it -> onAboutUsResult(fragment, it));
   }

   /**
    * Supplies the view model to the lazy delegate. ViewModelProviders.of(fragment) ties it to this
    * fragment, so the same instance is returned for the fragment's lifetime.
    */
   private static final class AboutUsViewModelFactory extends Lambda<AboutUsViewModel> implements Function0<AboutUsViewModel> {
      private final AboutUsFragment fragment;

      AboutUsViewModelFactory(AboutUsFragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final AboutUsViewModel invoke() {
         ViewModel viewModel = ViewModelProviders.of(this.fragment).get(AboutUsViewModel.class);
         // Throws if the provider returned null, before the cast.
         Intrinsics.checkNotNullExpressionValue(viewModel, "of(this).get(AboutUsViewModel::class.java)");
         return (AboutUsViewModel)viewModel;
      }
   }
}
