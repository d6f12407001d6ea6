/*
 * Dagger-style component: a builder collects a HomeScreenHolder and an AppComponent and refuses to
 * build until both are set. The built component creates the HomeTabNavigator from
 * HomeTabNavigatorFactory and that module, then returns that same navigator from every getResult
 * call.
 */
package app.result.di;

import app.di.AppComponent;
import navigation.HomeTabNavigator;
import providers.HomeScreenHolder;
import providers.HomeTabNavigatorFactory;

public final class ResultDataComponentImpl implements ResultDataComponent {
  private javax.inject.Provider<HomeTabNavigator> result;

  private ResultDataComponentImpl(
      Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      // DoubleCheck memoizes the factory, so the first get creates the navigator and later gets
      // reuse it.
      this.result =
              dagger.internal.DoubleCheck.provider(HomeTabNavigatorFactory.create(builder.module));
  }

  @Override
  public HomeTabNavigator getResult() {
      return result.get();
  }

  public static final class Builder {
    private HomeScreenHolder module;

    private AppComponent dataSource;

    private Builder() {
    }

    public  ResultDataComponent build() {
      if (module == null) {
        throw new IllegalStateException(HomeScreenHolder.class.getCanonicalName() + " must be set");
      }
      // The data source is required here even though initialize passes only the module to the
      // factory.
      if (dataSource == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ResultDataComponentImpl(this);
    }

    public Builder setModule(HomeScreenHolder module) {
      // checkNotNull throws on null, so a null argument fails at the setter rather than later in
      // build.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDataSource(AppComponent appComponent) {
      this.dataSource = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
