/*
 * Dagger subcomponent that injects fields into activities. It sees bindings from ActivityModule
 * and everything inherited from ApplicationComponent, which creates it through its plus operator.
 * Each activity calls the inject overload for its own exact type, because Dagger generates members
 * injection per declared parameter type, so an activity with no overload here cannot be injected
 * through this component. Bindings scoped @ActivityScoped are shared within one component
 * instance, and plus(FragmentModule) opens a FragmentComponent child that inherits all of these
 * bindings.
 */
package com.calromex.application.injection

import com.calromex.application.features.authentication.forgot.ResetPasswordActivity
import com.calromex.application.features.authentication.login.LoginWithPasswordActivity
import com.calromex.application.features.authentication.login.LoginWithSMSActivity
import com.calromex.application.features.authentication.signup.SignUpActivity
import com.calromex.application.features.dashboard.favorite.FavoriteActivity
import com.calromex.application.features.dashboard.followee.FolloweeActivity
import com.calromex.application.features.dashboard.follower.FollowerActivity
import com.calromex.application.features.dashboard.footprint.FootprintActivity
import com.calromex.application.features.dashboard.list.CheckListsActivity
import com.calromex.application.features.dashboard.order.OrderActivity
import com.calromex.application.features.design.decor.DecorDetailActivity
import com.calromex.application.features.design.decor.DecorDetailRecyclerViewActivity
import com.calromex.application.features.design.decor.DecorListActivity
import com.calromex.application.features.design.estate.EstateDetailActivity
import com.calromex.application.features.design.estate.EstateListActivity
import com.calromex.application.features.design.services.ServicesDetailActivity
import com.calromex.application.features.design.stylist.StylistDetailActivity
import com.calromex.application.features.design.stylist.StylistListActivity
import com.calromex.application.features.launch.splash.SplashActivity
import com.calromex.application.features.main.MainActivity
import com.calromex.application.features.main.home.category.BrandListActivity
import com.calromex.application.features.personal.AlterPersonalActivity
import com.calromex.application.features.personal.PersonalActivity
import com.calromex.application.features.picture.CarouselActivity
import com.calromex.application.features.product.detail.ProductDetailActivity
import com.calromex.application.features.product.list.ProductDetailedList
import com.calromex.application.features.product.manufacturer.ManufacturerActivity
import com.calromex.application.features.product.search.SearchActivity
import com.calromex.application.features.product.search.SearchResultActivity
import com.calromex.application.features.welcome.WelcomeActivity
import com.calromex.application.injection.module.ActivityModule
import com.calromex.application.injection.module.FragmentModule
import com.calromex.application.injection.scope.ActivityScoped
import dagger.Subcomponent

/**
 * This scope must match the scope of any scoped binding reached from ActivityModule, otherwise
 * Dagger reports an error at compile time.
 */
@ActivityScoped
@Subcomponent(modules = [(ActivityModule::class)])
interface ActivityComponent {

    /* ********************* Jobs ************************** */

    // Authentication
    fun inject(activity: ResetPasswordActivity)
    /**
     * A supertype's inject method fills only that supertype's fields, so a subclass of any of
     * these activities still needs its own overload.
     */
    fun inject(activity: LoginWithPasswordActivity)
    fun inject(activity: LoginWithSMSActivity)
    fun inject(activity: SignUpActivity)

    // Dashboard
    fun inject(activity: FavoriteActivity)
    fun inject(activity: FolloweeActivity)
    fun inject(activity: FollowerActivity)
    fun inject(activity: FootprintActivity)
    fun inject(activity: CheckListsActivity)
    fun inject(activity: OrderActivity)

    // Design
    fun inject(activity: DecorDetailActivity)
    fun inject(activity: DecorDetailRecyclerViewActivity)
    fun inject(activity: DecorListActivity)
    fun inject(activity: EstateDetailActivity)
    fun inject(activity: EstateListActivity)
    fun inject(activity: ServicesDetailActivity)
    fun inject(activity: StylistDetailActivity)
    fun inject(activity: StylistListActivity)

    // Launch
    fun inject(activity: SplashActivity)

    // MainActivity
    fun inject(activity: MainActivity)
    /**
     * The generated code and the call site are chosen by parameter type alone, so the parameter
     * name differing from the others changes nothing.
     */
    fun inject(brandListActivity: BrandListActivity)

    // Personal
    fun inject(alterPersonalActivity: AlterPersonalActivity)
    fun inject(personalActivity: PersonalActivity)

    //picture
    fun inject(carouselActivity: CarouselActivity)

    // Product
    fun inject(activity: ProductDetailActivity)
    fun inject(productDetailedList: ProductDetailedList)
    fun inject(activity: ManufacturerActivity)
    fun inject(activity: SearchActivity)
    fun inject(activity: SearchResultActivity)
    /**
     * Fully qualified because a different SearchActivity from product.search is already imported.
     * Both overloads coexist because their parameter types differ.
     */
    fun inject(activity: com.calromex.application.features.search.SearchActivity)

    //welcome
    fun inject(welcomeActivity: WelcomeActivity)

    /* ********************* Child Module ****************** */

    operator fun plus(module: FragmentModule): FragmentComponent

}
