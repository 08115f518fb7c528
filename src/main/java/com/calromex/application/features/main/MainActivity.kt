/*
 * Hosts three bottom-navigation tabs in one container and swaps their fragments by detach and
 * attach, so each tab keeps its instance. setupFragment fills the lateinit fragment fields,
 * reusing fragments found by tag or creating new ones. It must run before anything calls
 * switchFragment, and both the navigation listener and onBackPressed go through switchFragment.
 * Until Remember holds the privacy flag, a dialog that cannot be cancelled asks for consent.
 */
package com.calromex.application.features.main

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.features.main.dashboard.DashboardFragment
import com.calromex.application.features.main.home.HomeFragment
import com.calromex.application.features.main.home.category.CategoryFragment
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.Remember
import com.gyf.barlibrary.ImmersionBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import unnamed.disableShiftingMode

@Route(path = "/home/main")
class MainActivity : BaseActivity() {

    /**
     * These fields are set in setupFragment and would throw if read before it runs.
     */
    private lateinit var homeFragment: Fragment
    private lateinit var categoryFragment: Fragment
    private lateinit var dashboardFragment: Fragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        component.inject(this)
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        setupView()
        setupFragment(savedInstanceState)
    }

    override fun onBackPressed() {
        // 如果没有回到首页 则回到首页
        if (switchFragment(homeFragment, HomeFragment.TAG)) {
            // The switch bypassed the navigation listener, so the home item is checked here to
            // keep the bar in step.
            val menu = (findViewById(R.id.navigation) as BottomNavigationView).menu
            val item = menu.findItem(R.id.navigation_home)
            item.isChecked = true
            return
        }
        // This sends the user to the launcher instead of finishing, so the activity and its
        // fragments stay alive.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    private fun setupView() {
        val navigationView = findViewById(R.id.navigation) as BottomNavigationView
        navigationView.disableShiftingMode()

        navigationView.setOnNavigationItemSelectedListener { item ->
            item.isChecked = true
            when (item.itemId) {
                // Selecting the tab already shown changes nothing, because switchFragment returns
                // early for an added fragment.
                R.id.navigation_home -> switchFragment(homeFragment, HomeFragment.TAG)
                R.id.navigation_classify -> switchFragment(categoryFragment, CategoryFragment.TAG)
                R.id.navigation_dashboard -> switchFragment(dashboardFragment, DashboardFragment.TAG)
            }
            return@setOnNavigationItemSelectedListener false
        }


        // The dialog appears on each start until consent is stored. Refusing finishes the
        // activity.
        if (!Remember.getBoolean("agree_privacy", false)) {
            val builder = QMUIDialog.CustomDialogBuilder(this)
            builder.setLayout(R.layout.dialog_privacy)
                .setTitle(R.string.privacy_title)
                .addAction(R.string.privacy_disagree) { dialog, index ->
                    finish()
                    dialog.dismiss()
                }
                .addAction(R.string.privacy_agree) { dialog, index ->
                    Remember.putBoolean("agree_privacy", true, Remember.Callback {
                        dialog.dismiss()
                    })
                }

            val privacyDialog = builder.create()
            // The dialog cannot be cancelled by back or by an outside touch, so the user must pick
            // an action.
            privacyDialog.setCancelable(false)
            privacyDialog.setCanceledOnTouchOutside(false)
            privacyDialog.show()
        }
    }

    private fun setupFragment(savedInstanceState: Bundle?) {
        val manager = supportFragmentManager
        // 先 findFragment 尝试找到已有的
        homeFragment = manager.findFragmentByTag(HomeFragment.TAG) ?: HomeFragment.newInstance()
        categoryFragment = manager.findFragmentByTag(CategoryFragment.TAG) ?: CategoryFragment.newInstance()
        dashboardFragment = manager.findFragmentByTag(DashboardFragment.TAG) ?: DashboardFragment.newInstance()
        // On recreation the fragment manager restores the shown fragment itself, so home is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            switchFragment(homeFragment, HomeFragment.TAG)
        }
    }

    /**
     * Detaches whatever sits in R.id.content and shows the target. It returns true when it
     * switched and false, with nothing changed, when the target is already added.
     */
    private fun switchFragment(fragment: Fragment, tag: String): Boolean {
        if (fragment.isAdded) {
            return false
        }
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val current = manager.findFragmentById(R.id.content)
        if (current != null) {
            transaction.detach(current)
        }

        // A detached fragment is reattached with its state. The first display adds it under its
        // tag, so setupFragment can find it after recreation.
        if (fragment.isDetached) {
            transaction.attach(fragment)
        } else {
            transaction.add(R.id.content, fragment, tag)
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        // The switch runs at once, so the next check of isAdded and of the current fragment sees
        // the new state.
        manager.executePendingTransactions()
        return true
    }
}
