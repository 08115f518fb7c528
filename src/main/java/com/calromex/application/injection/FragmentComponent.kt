/*
 * Dagger subcomponent that injects the favorites, main-screen and home-page fragments.
 * ActivityComponent.plus(FragmentModule) builds it, so it sees FragmentModule, activity and
 * application bindings. Bindings scoped @FragmentScoped are shared only within one instance, and
 * each fragment class needs its own overload because members injection follows the declared
 * parameter type.
 */
package com.calromex.application.injection

import com.calromex.application.features.dashboard.favorite.MyFavoriteProductFragment
import com.calromex.application.features.dashboard.favorite.MyFavoriteSoftDecorFragment
import com.calromex.application.features.main.cart.CartFragment
import com.calromex.application.features.main.dashboard.DashboardFragment
import com.calromex.application.features.main.home.HomeFragment
import com.calromex.application.features.main.home.category.CategoryFragment
import com.calromex.application.features.main.home.recommend.RecommendFragment
import com.calromex.application.injection.module.FragmentModule
import com.calromex.application.injection.scope.FragmentScoped
import dagger.Subcomponent

@FragmentScoped
@Subcomponent(modules = [(FragmentModule::class)])
interface FragmentComponent {

    /* ********************* Jobs ************************** */

    // Dashboard
    fun inject(fragment: MyFavoriteProductFragment)
    fun inject(fragment: MyFavoriteSoftDecorFragment)

    // Main Activity
    fun inject(fragment: CartFragment)
    fun inject(fragment: DashboardFragment)
    fun inject(fragment: HomeFragment)

    // Home page
    fun inject(fragment: CategoryFragment)
    fun inject(fragment: RecommendFragment)

}
