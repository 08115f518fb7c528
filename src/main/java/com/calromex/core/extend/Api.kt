/*
 * Sets up the Parse backend for the app before any data is read or written. Initialization first
 * registers every model subclass, then starts Parse, turns on automatic anonymous users and
 * installs a default access list. Call initialize once, early, before any query or model object is
 * used.
 */
package com.calromex.core.extend

import com.calromex.core.model.Banner
import com.calromex.core.model.Brand
import com.calromex.core.model.BrandGroup
import com.calromex.core.model.Category
import com.calromex.core.model.CategoryProp
import com.calromex.core.model.CategoryPropValue
import com.calromex.core.model.City
import com.calromex.core.model.Estate
import com.calromex.core.model.Followee
import com.calromex.core.model.Follower
import com.calromex.core.model.Manufacturer
import com.calromex.core.model.ManufacturerStore
import com.calromex.core.model.Menu
import com.calromex.core.model.Product
import com.calromex.core.model.ProductActivity
import com.calromex.core.model.ProductSku
import com.calromex.core.model.Recommend
import com.calromex.core.model.SoftDecor
import com.calromex.core.model.SoftDecorActivity
import com.calromex.core.model.SoftDecorDiagram
import com.calromex.core.model.Style
import com.calromex.core.model.User
import com.parse.Parse
import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseUser

object Api {
    /**
     * The order matters: Parse needs subclasses registered before it initializes, so
     * registerSubclass runs first.
     */
    fun initialize(configuration: Parse.Configuration) {
        registerSubclass()
        Parse.initialize(configuration)

        // When nobody is logged in, Parse creates an anonymous current user, so code that needs a
        // current user still has one.
        ParseUser.enableAutomaticUser()

        // New objects are readable by everyone, but the public cannot change them.
        val defaultAcl = ParseACL()
        defaultAcl.setPublicReadAccess(true)
        defaultAcl.setPublicWriteAccess(false)
        // Passing true also gives the current user read and write access to each object it
        // creates.
        ParseACL.setDefaultACL(defaultAcl, true)
    }

    /**
     * Registers each annotated model class so that queries return these typed subclasses instead
     * of plain ParseObject instances.
     */
    fun registerSubclass() {
        ParseObject.registerSubclass(User::class.java)
        ParseObject.registerSubclass(Followee::class.java)
        ParseObject.registerSubclass(Follower::class.java)
        ParseObject.registerSubclass(City::class.java)
        ParseObject.registerSubclass(Style::class.java)
        ParseObject.registerSubclass(Recommend::class.java)
        ParseObject.registerSubclass(Banner::class.java)
        ParseObject.registerSubclass(Menu::class.java)
        ParseObject.registerSubclass(Brand::class.java)
        ParseObject.registerSubclass(Category::class.java)
        ParseObject.registerSubclass(CategoryProp::class.java)
        ParseObject.registerSubclass(CategoryPropValue::class.java)
        ParseObject.registerSubclass(Estate::class.java)
        ParseObject.registerSubclass(SoftDecor::class.java)
        ParseObject.registerSubclass(SoftDecorDiagram::class.java)
        ParseObject.registerSubclass(SoftDecorActivity::class.java)
        ParseObject.registerSubclass(Manufacturer::class.java)
        ParseObject.registerSubclass(ManufacturerStore::class.java)
        ParseObject.registerSubclass(Product::class.java)
        ParseObject.registerSubclass(ProductActivity::class.java)
        ParseObject.registerSubclass(BrandGroup::class.java)
        ParseObject.registerSubclass(ProductSku::class.java)
    }
}
