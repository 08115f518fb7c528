/*
 * Builds the app-wide object graph and fills the fields of the app object, its screens and their
 * fragments with shared helpers. A caller sets an ApplicationModule on the Builder and calls
 * build. build runs initialize once, which creates memoizing providers for the lifecycle tracker,
 * the leak watcher, the config helper, the data manager and the web navigator.
 * plus(ActivityModule) then returns an activity-level component whose inject overloads copy those
 * singletons into each screen, along with the results of fresh calls to the module's scheduler,
 * disposable-container and bus methods. plus(FragmentModule) on that component does the same for
 * fragments. The nested components are inner classes, so they read the outer component's fields
 * directly and share one set of singletons.
 */
package com.calromex.application.injection;

import com.calromex.application.AppContext;
import com.calromex.application.AppContext_MembersInjector;
import com.calromex.application.ApplicationLifecycle;
import com.calromex.application.data.ConfigHelper;
import com.calromex.application.data.ConfigHelper_Factory;
import com.calromex.application.data.DataManager;
import com.calromex.application.data.DataManager_Factory;
import com.calromex.application.features.authentication.forgot.ResetPasswordActivity;
import com.calromex.application.features.authentication.forgot.ResetPasswordActivity_MembersInjector;
import com.calromex.application.features.authentication.login.LoginWithPasswordActivity;
import com.calromex.application.features.authentication.login.LoginWithPasswordActivity_MembersInjector;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity_MembersInjector;
import com.calromex.application.features.authentication.signup.SignUpActivity;
import com.calromex.application.features.authentication.signup.SignUpActivity_MembersInjector;
import com.calromex.application.features.dashboard.favorite.FavoriteActivity;
import com.calromex.application.features.dashboard.favorite.MyFavoriteProductFragment;
import com.calromex.application.features.dashboard.favorite.MyFavoriteProductFragment_MembersInjector;
import com.calromex.application.features.dashboard.favorite.MyFavoriteSoftDecorFragment;
import com.calromex.application.features.dashboard.favorite.MyFavoriteSoftDecorFragment_MembersInjector;
import com.calromex.application.features.dashboard.followee.FolloweeActivity;
import com.calromex.application.features.dashboard.followee.FolloweeActivity_MembersInjector;
import com.calromex.application.features.dashboard.follower.FollowerActivity;
import com.calromex.application.features.dashboard.follower.FollowerActivity_MembersInjector;
import com.calromex.application.features.dashboard.footprint.FootprintActivity;
import com.calromex.application.features.dashboard.footprint.FootprintActivity_MembersInjector;
import com.calromex.application.features.dashboard.list.CheckListsActivity;
import com.calromex.application.features.dashboard.list.CheckListsActivity_MembersInjector;
import com.calromex.application.features.dashboard.order.OrderActivity;
import com.calromex.application.features.dashboard.order.OrderActivity_MembersInjector;
import com.calromex.application.features.design.decor.DecorDetailActivity;
import com.calromex.application.features.design.decor.DecorDetailActivity_MembersInjector;
import com.calromex.application.features.design.decor.DecorDetailRecyclerViewActivity;
import com.calromex.application.features.design.decor.DecorListActivity;
import com.calromex.application.features.design.decor.DecorListActivity_MembersInjector;
import com.calromex.application.features.design.estate.EstateDetailActivity;
import com.calromex.application.features.design.estate.EstateDetailActivity_MembersInjector;
import com.calromex.application.features.design.estate.EstateListActivity;
import com.calromex.application.features.design.estate.EstateListActivity_MembersInjector;
import com.calromex.application.features.design.services.ServicesDetailActivity;
import com.calromex.application.features.design.stylist.StylistDetailActivity;
import com.calromex.application.features.design.stylist.StylistDetailActivity_MembersInjector;
import com.calromex.application.features.design.stylist.StylistListActivity;
import com.calromex.application.features.design.stylist.StylistListActivity_MembersInjector;
import com.calromex.application.features.launch.splash.SplashActivity;
import com.calromex.application.features.launch.splash.SplashActivity_MembersInjector;
import com.calromex.application.features.main.MainActivity;
import com.calromex.application.features.main.cart.CartFragment;
import com.calromex.application.features.main.cart.CartFragment_MembersInjector;
import com.calromex.application.features.main.dashboard.DashboardFragment;
import com.calromex.application.features.main.dashboard.DashboardFragment_MembersInjector;
import com.calromex.application.features.main.home.HomeFragment;
import com.calromex.application.features.main.home.HomeFragment_MembersInjector;
import com.calromex.application.features.main.home.category.BrandListActivity;
import com.calromex.application.features.main.home.category.BrandListActivity_MembersInjector;
import com.calromex.application.features.main.home.category.CategoryFragment;
import com.calromex.application.features.main.home.category.CategoryFragment_MembersInjector;
import com.calromex.application.features.main.home.recommend.RecommendFragment;
import com.calromex.application.features.main.home.recommend.RecommendFragment_MembersInjector;
import com.calromex.application.features.personal.AlterPersonalActivity;
import com.calromex.application.features.personal.AlterPersonalActivity_MembersInjector;
import com.calromex.application.features.personal.PersonalActivity;
import com.calromex.application.features.personal.PersonalActivity_MembersInjector;
import com.calromex.application.features.picture.CarouselActivity;
import com.calromex.application.features.product.detail.ProductDetailActivity;
import com.calromex.application.features.product.detail.ProductDetailActivity_MembersInjector;
import com.calromex.application.features.product.list.ProductDetailedList;
import com.calromex.application.features.product.list.ProductDetailedList_MembersInjector;
import com.calromex.application.features.product.manufacturer.ManufacturerActivity;
import com.calromex.application.features.product.manufacturer.ManufacturerActivity_MembersInjector;
import com.calromex.application.features.product.search.SearchActivity;
import com.calromex.application.features.product.search.SearchActivity_MembersInjector;
import com.calromex.application.features.product.search.SearchResultActivity;
import com.calromex.application.features.product.search.SearchResultActivity_MembersInjector;
import com.calromex.application.features.welcome.WelcomeActivity;
import com.calromex.application.features.welcome.WelcomeActivity_MembersInjector;
import com.calromex.application.injection.module.ActivityModule;
import com.calromex.application.injection.module.ApplicationModule;
import com.calromex.application.injection.module.ApplicationModule_ProvideApplicationLifecycleFactory;
import com.calromex.application.injection.module.ApplicationModule_ProvideRefWatcherFactory;
import com.calromex.application.injection.module.ApplicationModule_ProvideWebNavigatorFactory;
import com.calromex.application.injection.module.FragmentModule;
import com.calromex.application.injection.module.ServiceModule;
import com.calromex.core.navigator.WebNavigator;
import com.squareup.leakcanary.RefWatcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by holding the app-scoped providers. Each instance keeps its own
 * providers, so two components built separately hand out two separate DataManager and navigator
 * objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped by DoubleCheck: the first get() builds the ApplicationLifecycle through the module
   * factory, and every later get() returns that same object. injectAppContext is its only reader.
   */
  public Provider<ApplicationLifecycle> provideApplicationLifecycleProvider;

  /**
   * Uses the same memoizing pattern for the leak watcher, and injectAppContext is again the only
   * reader.
   */
  public Provider<RefWatcher> provideRefWatcherProvider;

  /**
   * Kept so the nested components can call the module's unscoped methods (scheduler, disposables,
   * bus, permissions excepted) on each injection. Their results are not cached anywhere in this
   * class, so every call site asks the module again.
   */
  public ApplicationModule applicationModule;

  /**
   * Provider for the single ConfigHelper. Its only use in this class is as the dependency handed
   * to DataManager_Factory.
   */
  public Provider<ConfigHelper> configHelperProvider;

  /**
   * Provider for the single DataManager. Every activity and fragment that takes a DataManager gets
   * this same instance for the life of the component.
   */
  public Provider<DataManager> dataManagerProvider;

  /**
   * Provider for the single WebNavigator, handed to the stylist, estate and manufacturer screens
   * and to the dashboard and recommend fragments.
   */
  public Provider<WebNavigator> provideWebNavigatorProvider;

  /**
   * Private so instances come only from Builder.build, which has already rejected a missing module
   * before initialize reads it.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the module on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every provider once, from the constructor. No object is created here, only factories
   * wrapped for lazy creation. The order of assignments matters where one provider feeds another;
   * see dataManagerProvider.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final Builder builder) {

    // DoubleCheck wraps the module factory so the lifecycle object is made on the first get() and
    // reused afterwards.
    this.provideApplicationLifecycleProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationLifecycleFactory.create(
                builder.applicationModule));

    // The ref watcher is likewise made on demand from the module and then kept.
    this.provideRefWatcherProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRefWatcherFactory.create(builder.applicationModule));

    // Copied from the builder so the nested components can reach the module after construction;
    // the builder itself is not kept.
    this.applicationModule = builder.applicationModule;

    // ConfigHelper has no module method; its factory builds it directly, and it is memoized like
    // the rest.
    this.configHelperProvider = DoubleCheck.provider(ConfigHelper_Factory.create());

    // Must come after the configHelperProvider assignment. The factory captures the provider
    // reference at this moment, so swapping the two statements would pass a null provider instead
    // of the ConfigHelper singleton. Done in this order, every DataManager request resolves to one
    // object built over the one ConfigHelper.
    this.dataManagerProvider =
        DoubleCheck.provider(DataManager_Factory.create(configHelperProvider));

    // The navigator factory also reads the module, and its result is memoized.
    this.provideWebNavigatorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWebNavigatorFactory.create(builder.applicationModule));
  }

  /**
   * Fills the app object's lifecycle and ref-watcher fields. Before this call those fields hold
   * whatever the app object initialised them to.
   */
  @Override
  public void inject(AppContext application) {
    injectAppContext(application);
  }

  /**
   * Creates a new activity component on every call, with nothing cached. It keeps the given
   * ActivityModule, while the app singletons stay shared through the outer fields.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Returns a new service component per call; it checks the module for null and holds nothing
   * else.
   */
  @Override
  public ServiceComponent plus(ServiceModule serviceModule) {
    return new ServiceComponentImpl(serviceModule);
  }

  /**
   * Sets the lifecycle first, then the ref watcher. The first call triggers creation of both
   * singletons, and later calls reuse them. Returns the same instance it was given.
   */
  public final AppContext injectAppContext(AppContext instance) {
    AppContext_MembersInjector.injectApplicationLifecycle(
        instance, provideApplicationLifecycleProvider.get());
    AppContext_MembersInjector.injectRefWatcher(instance, provideRefWatcherProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before build. A Builder may build more than once, and each
   * build yields an independent component with its own singletons.
   */
  public static final class Builder {
    public ApplicationModule applicationModule;

    /**
     * Private: obtain one through DaggerApplicationComponent.builder().
     */
    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the module class when applicationModule was
     * never set, so initialize never receives a null module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once via checkNotNull. Calling this twice
     * keeps the last module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }

  /**
   * Activity-level injector. As an inner class it reads applicationModule, dataManagerProvider and
   * provideWebNavigatorProvider from its enclosing component, so all activities share those. Only
   * activityModule belongs to it.
   */
  public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Supplies the permissions object for PersonalActivity and, through the fragment component,
     * for HomeFragment.
     */
    public final ActivityModule activityModule;

    /**
     * Throws NullPointerException on a null module, so plus(null) fails at once rather than at the
     * first permissions lookup.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
    }

    /**
     * Returns a new fragment component per call. It reads activityModule from this activity
     * component, so fragments injected through it use the same module as the screens of this
     * component.
     */
    @Override
    public FragmentComponent plus(FragmentModule fragmentModule) {
      return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * Each inject overload is chosen by the argument's static type, forwards to its injectX method
     * and discards the returned instance.
     */
    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Sets no fields on MainActivity; the call returns without touching the instance.
     */
    @Override
    public void inject(MainActivity activity) {
    }

    @Override
    public void inject(StylistListActivity activity) {
      injectStylistListActivity(activity);
    }

    @Override
    public void inject(StylistDetailActivity activity) {
      injectStylistDetailActivity(activity);
    }

    @Override
    public void inject(LoginWithSMSActivity activity) {
      injectLoginWithSMSActivity(activity);
    }

    @Override
    public void inject(LoginWithPasswordActivity activity) {
      injectLoginWithPasswordActivity(activity);
    }

    @Override
    public void inject(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
      injectResetPasswordActivity(activity);
    }

    @Override
    public void inject(EstateListActivity activity) {
      injectEstateListActivity(activity);
    }

    @Override
    public void inject(EstateDetailActivity activity) {
      injectEstateDetailActivity(activity);
    }

    @Override
    public void inject(DecorListActivity activity) {
      injectDecorListActivity(activity);
    }

    @Override
    public void inject(DecorDetailActivity activity) {
      injectDecorDetailActivity(activity);
    }

    /**
     * Also sets nothing, as do the overloads for ServicesDetailActivity, CarouselActivity and
     * FavoriteActivity further down.
     */
    @Override
    public void inject(DecorDetailRecyclerViewActivity activity) {
    }

    @Override
    public void inject(FootprintActivity activity) {
      injectFootprintActivity(activity);
    }

    @Override
    public void inject(FolloweeActivity activity) {
      injectFolloweeActivity(activity);
    }

    @Override
    public void inject(FollowerActivity activity) {
      injectFollowerActivity(activity);
    }

    @Override
    public void inject(OrderActivity activity) {
      injectOrderActivity(activity);
    }

    @Override
    public void inject(CheckListsActivity activity) {
      injectCheckListsActivity(activity);
    }

    @Override
    public void inject(ManufacturerActivity activity) {
      injectManufacturerActivity(activity);
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    @Override
    public void inject(SearchResultActivity activity) {
      injectSearchResultActivity(activity);
    }

    @Override
    public void inject(ProductDetailActivity activity) {
      injectProductDetailActivity(activity);
    }

    @Override
    public void inject(ServicesDetailActivity activity) {
    }

    @Override
    public void inject(WelcomeActivity activity) {
      injectWelcomeActivity(activity);
    }

    @Override
    public void inject(PersonalActivity activity) {
      injectPersonalActivity(activity);
    }

    @Override
    public void inject(AlterPersonalActivity activity) {
      injectAlterPersonalActivity(activity);
    }

    @Override
    public void inject(BrandListActivity activity) {
      injectBrandListActivity(activity);
    }

    @Override
    public void inject(ProductDetailedList activity) {
      injectProductDetailedList(activity);
    }

    /**
     * This is a second SearchActivity, from another package. The fully qualified parameter type
     * keeps this overload distinct from the imported one, and injectSearchActivity2 holds its
     * field-setting code.
     */
    @Override
    public void inject(com.calromex.application.features.search.SearchActivity activity) {
      injectSearchActivity2(activity);
    }

    @Override
    public void inject(CarouselActivity activity) {
    }

    @Override
    public void inject(FavoriteActivity activity) {
    }

    /**
     * Sets three fields in order: the disposable container, the shared DataManager, then the
     * scheduler provider. Each module result passes through checkNotNull. If
     * provideSchedulerProvider returned null, the disposables and DataManager would already be set
     * when the NullPointerException with the quoted message is thrown.
     */
    public final SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      // Returns the same DataManager object on every call, through the DoubleCheck provider.
      SplashActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      SplashActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }

    /**
     * Sets the shared navigator, then the scheduler and DataManager; this screen gets no
     * disposable container.
     */
    public final StylistListActivity injectStylistListActivity(StylistListActivity instance) {
      StylistListActivity_MembersInjector.injectNavigator(
          instance, provideWebNavigatorProvider.get());
      StylistListActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      StylistListActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The bus comes straight from the module on each call, not through a stored provider. Whether
     * screens share one bus therefore depends on provideBus alone.
     */
    public final StylistDetailActivity injectStylistDetailActivity(StylistDetailActivity instance) {
      StylistDetailActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideBus(),
              "Cannot return null from a non-@Nullable @Provides method"));
      StylistDetailActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      StylistDetailActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The SMS login, password login, sign-up and reset screens share one shape: disposables, then
     * scheduler, then DataManager.
     */
    public final LoginWithSMSActivity injectLoginWithSMSActivity(LoginWithSMSActivity instance) {
      LoginWithSMSActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      LoginWithSMSActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      LoginWithSMSActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final LoginWithPasswordActivity injectLoginWithPasswordActivity(
        LoginWithPasswordActivity instance) {
      LoginWithPasswordActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      LoginWithPasswordActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      LoginWithPasswordActivity_MembersInjector.injectDataManager(
          instance, dataManagerProvider.get());
      return instance;
    }

    public final SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      SignUpActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      SignUpActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      ResetPasswordActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ResetPasswordActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ResetPasswordActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Follows the same pattern as the stylist list: navigator, scheduler, DataManager.
     */
    public final EstateListActivity injectEstateListActivity(EstateListActivity instance) {
      EstateListActivity_MembersInjector.injectNavigator(instance, provideWebNavigatorProvider.get());
      EstateListActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      EstateListActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Sets only the scheduler and DataManager; the estate detail screen gets no navigator and no
     * bus.
     */
    public final EstateDetailActivity injectEstateDetailActivity(EstateDetailActivity instance) {
      EstateDetailActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      EstateDetailActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final DecorListActivity injectDecorListActivity(DecorListActivity instance) {
      DecorListActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      DecorListActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Sets the bus, scheduler and DataManager, the same trio the stylist and product detail
     * screens receive.
     */
    public final DecorDetailActivity injectDecorDetailActivity(DecorDetailActivity instance) {
      DecorDetailActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideBus(),
              "Cannot return null from a non-@Nullable @Provides method"));
      DecorDetailActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      DecorDetailActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The footprint, followee, follower, check-list, search, search-result, brand-list and
     * product-list injectors all set just the scheduler and DataManager.
     */
    public final FootprintActivity injectFootprintActivity(FootprintActivity instance) {
      FootprintActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      FootprintActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final FolloweeActivity injectFolloweeActivity(FolloweeActivity instance) {
      FolloweeActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      FolloweeActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final FollowerActivity injectFollowerActivity(FollowerActivity instance) {
      FollowerActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      FollowerActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The order screen gets a disposable container ahead of the scheduler and DataManager.
     */
    public final OrderActivity injectOrderActivity(OrderActivity instance) {
      OrderActivity_MembersInjector.injectSubscriptions(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideCompositeDisposable(),
              "Cannot return null from a non-@Nullable @Provides method"));
      OrderActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      OrderActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final CheckListsActivity injectCheckListsActivity(CheckListsActivity instance) {
      CheckListsActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      CheckListsActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Navigator first, then scheduler and DataManager, matching the stylist and estate lists.
     */
    public final ManufacturerActivity injectManufacturerActivity(ManufacturerActivity instance) {
      ManufacturerActivity_MembersInjector.injectNavigator(instance, provideWebNavigatorProvider.get());
      ManufacturerActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ManufacturerActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      SearchActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
      SearchResultActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      SearchResultActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final ProductDetailActivity injectProductDetailActivity(ProductDetailActivity instance) {
      ProductDetailActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideBus(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ProductDetailActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ProductDetailActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * The welcome screen receives only the scheduler; nothing for data access is set.
     */
    public final WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }

    /**
     * The only activity injector that reads activityModule: the permissions object comes from this
     * component's own module, not the app module. Four fields are set, ending with the bus. A null
     * from any checked call stops the remaining assignments.
     */
    public final PersonalActivity injectPersonalActivity(PersonalActivity instance) {
      PersonalActivity_MembersInjector.injectRxPermissions(
          instance,
          Preconditions.checkNotNull(
              activityModule.permissions(),
              "Cannot return null from a non-@Nullable @Provides method"));
      PersonalActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      PersonalActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      PersonalActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideBus(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }

    /**
     * As with WelcomeActivity, only the scheduler is set.
     */
    public final AlterPersonalActivity injectAlterPersonalActivity(AlterPersonalActivity instance) {
      AlterPersonalActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }

    public final BrandListActivity injectBrandListActivity(BrandListActivity instance) {
      BrandListActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      BrandListActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    public final ProductDetailedList injectProductDetailedList(ProductDetailedList instance) {
      ProductDetailedList_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      ProductDetailedList_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Fills the other SearchActivity class with scheduler and DataManager through that package's
     * own injector.
     */
    public final com.calromex.application.features.search.SearchActivity injectSearchActivity2(com.calromex.application.features.search.SearchActivity instance) {
      com.calromex.application.features.search.SearchActivity_MembersInjector.injectScheduler(
          instance,
          Preconditions.checkNotNull(
              applicationModule.provideSchedulerProvider(),
              "Cannot return null from a non-@Nullable @Provides method"));
      com.calromex.application.features.search.SearchActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Fragment-level injector nested in the activity component. applicationModule and the
     * singleton providers come from the outermost component, and activityModule from the enclosing
     * ActivityComponentImpl. The FragmentModule is only null-checked and not stored, so no
     * injection here depends on it.
     */
    public final class FragmentComponentImpl implements FragmentComponent {
      private FragmentComponentImpl(FragmentModule fragmentModule) {
        Preconditions.checkNotNull(fragmentModule);
      }

      /**
       * As with activities, each overload forwards to its injectX method and ignores the result.
       */
      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      @Override
      public void inject(CartFragment fragment) {
        injectCartFragment(fragment);
      }

      @Override
      public void inject(DashboardFragment fragment) {
        injectDashboardFragment(fragment);
      }

      @Override
      public void inject(RecommendFragment fragment) {
        injectRecommendFragment(fragment);
      }

      @Override
      public void inject(CategoryFragment fragment) {
        injectCategoryFragment(fragment);
      }

      @Override
      public void inject(MyFavoriteProductFragment fragment) {
        injectMyFavoriteProductFragment(fragment);
      }

      @Override
      public void inject(MyFavoriteSoftDecorFragment fragment) {
        injectMyFavoriteSoftDecorFragment(fragment);
      }

      /**
       * The permissions object comes from the host component's ActivityModule, the one value in
       * this class not taken from the app level. Disposables are set first, so a null permissions
       * object leaves only the subscriptions field filled.
       */
      public final HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectSubscriptions(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable @Provides method"));
        HomeFragment_MembersInjector.injectPermissions(
            instance,
            Preconditions.checkNotNull(
                activityModule.permissions(),
                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
      }

      /**
       * Sets the bus, then disposables; the cart fragment gets no scheduler or DataManager.
       */
      public final CartFragment injectCartFragment(CartFragment instance) {
        CartFragment_MembersInjector.injectBus(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideBus(),
                "Cannot return null from a non-@Nullable @Provides method"));
        CartFragment_MembersInjector.injectSubscriptions(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
      }

      /**
       * Sets the bus, the shared navigator, then the scheduler; the dashboard fragment receives no
       * DataManager.
       */
      public final DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        DashboardFragment_MembersInjector.injectBus(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideBus(),
                "Cannot return null from a non-@Nullable @Provides method"));
        DashboardFragment_MembersInjector.injectNavigator(instance, provideWebNavigatorProvider.get());
        DashboardFragment_MembersInjector.injectScheduler(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
      }

      /**
       * Sets the navigator, the scheduler and the shared DataManager, the same set the stylist
       * list activity gets.
       */
      public final RecommendFragment injectRecommendFragment(RecommendFragment instance) {
        RecommendFragment_MembersInjector.injectNavigator(instance, provideWebNavigatorProvider.get());
        RecommendFragment_MembersInjector.injectScheduler(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable @Provides method"));
        RecommendFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        return instance;
      }

      /**
       * Sets the scheduler and DataManager only.
       */
      public final CategoryFragment injectCategoryFragment(CategoryFragment instance) {
        CategoryFragment_MembersInjector.injectScheduler(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable @Provides method"));
        CategoryFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        return instance;
      }

      /**
       * Both favorite-list fragments take the scheduler and DataManager, the same pair the
       * category fragment gets.
       */
      public final MyFavoriteProductFragment injectMyFavoriteProductFragment(
          MyFavoriteProductFragment instance) {
        MyFavoriteProductFragment_MembersInjector.injectScheduler(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable @Provides method"));
        MyFavoriteProductFragment_MembersInjector.injectDataManager(
            instance, dataManagerProvider.get());
        return instance;
      }

      public final MyFavoriteSoftDecorFragment injectMyFavoriteSoftDecorFragment(
          MyFavoriteSoftDecorFragment instance) {
        MyFavoriteSoftDecorFragment_MembersInjector.injectScheduler(
            instance,
            Preconditions.checkNotNull(
                applicationModule.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable @Provides method"));
        MyFavoriteSoftDecorFragment_MembersInjector.injectDataManager(
            instance, dataManagerProvider.get());
        return instance;
      }
    }
  }

  /**
   * Service-level component: it holds no fields and sets nothing. The module is only checked for
   * null, so plus(ServiceModule) with null throws NullPointerException.
   */
  public final class ServiceComponentImpl implements ServiceComponent {
    private ServiceComponentImpl(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
    }
  }
}
