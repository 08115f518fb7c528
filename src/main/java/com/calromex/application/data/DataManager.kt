/*
 * Gathers the app's data access into one injected singleton: remote Parse queries and cloud
 * functions, SMS verification through SMSSDK, and a footprint history pinned in the Parse local
 * datastore. Most calls return an RxJava Observable: they build a ParseQuery, set paging or
 * filters, and pass the background task to Rx.just. The search and suggestion calls reshape
 * cloud-function JSON into model objects inside map. The SMS calls register a global SMSSDK event
 * handler before sending the request and tie its removal to the emitter. SMS failures surface as
 * DataException, carrying a status and detail parsed from the error message.
 */
package com.calromex.application.data

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.calromex.application.data.model.CountAggregate
import com.calromex.application.data.model.CountAggregateItem
import com.calromex.application.data.model.Document
import com.calromex.application.data.model.ProductDocument
import com.calromex.application.data.model.ProductIndex
import com.calromex.application.data.model.ProductSearchData
import com.calromex.application.features.dashboard.footprint.FootPrint
import com.calromex.core.extend.Rx
import com.calromex.core.model.Banner
import com.calromex.core.model.Brand
import com.calromex.core.model.BrandGroup
import com.calromex.core.model.Category
import com.calromex.core.model.Estate
import com.calromex.core.model.Manufacturer
import com.calromex.core.model.Menu
import com.calromex.core.model.Product
import com.calromex.core.model.Recommend
import com.calromex.core.model.SoftDecor
import com.calromex.core.model.Style
import com.calromex.core.model.User
import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import unnamed.iterator
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so the launch values below are captured from ConfigHelper once, when the
 * injector builds it.
 */
@Singleton
class DataManager @Inject constructor(config: ConfigHelper) {

    /**
     * Read at construction and not re-read later, so a config change after startup is not seen
     * here.
     */
    val launchImage = config.launchImage

    val launchMessage: String? = config.launchMessage

    /**
     * Shared by the home and "my" menu calls, which differ only in the position string they filter
     * on.
     */
    fun menuAt(position: String): ParseQuery<Menu> {
        return Menu.getQuery.apply {
            whereEqualTo("position", position)
        }
    }

    /**
     * Emits an empty string instead of failing when no launch image is configured.
     */
    fun getlaunchImage(): Observable<String> {
        if(launchImage != null){
            return Observable.just(launchImage.url)
        }
        return Observable.just("")
    }

    fun homeBanners(): Observable<List<Banner>> {
        val query = Banner.getQuery.apply {
            whereEqualTo("position", "home.top")
        }
        return Rx.just(query.findInBackground())
    }

    fun homeMenus(): Observable<List<Menu>> {
        menuAt("home")
        return Rx.just(menuAt("home").findInBackground())
    }
    fun myTopMenus(): Observable<List<Menu>> {
        return Rx.just(menuAt("my.top").findInBackground())
    }
    fun myBottomMenus(): Observable<List<Menu>> {
        return Rx.just(menuAt("my.bottom").findInBackground())
    }

    fun styles(): Observable<List<Style>> {
        return Rx.just(Style.getQuery.findInBackground())
    }

    fun recommend(): Observable<Recommend> {
        return Rx.just(Recommend.getQuery.firstInBackground)
    }

    /**
     * With no parent the query keeps only rows whose parent field is absent, i.e. the top level;
     * passing a category lists its direct children. Skip and limit are copied onto the query
     * unchanged.
     */
    fun categories(parent: Category? = null, skip: Int = 0, limit: Int = -1): Observable<List<Category>> {
        return Rx.just(Category.query.apply {
            this.skip = skip
            this.limit = limit
            if (parent != null) {
                whereEqualTo("parent", parent)
            } else {
                whereDoesNotExist("parent")
            }
        }.findInBackground())
    }

    fun brandGroup(skip: Int = 0, limit: Int = -1): Observable<List<BrandGroup>> {
        return Rx.just(BrandGroup.getQuery.apply {
            this.skip = skip
            this.limit = limit
        }.findInBackground())
    }

    /**
     * Reads the group's "values" relation rather than querying Brand directly, so only brands
     * linked to this group come back, sorted by sortOrder ascending.
     */
    fun brand(brandGroup: BrandGroup): Observable<List<Brand>> {
        return Rx.just(brandGroup.getRelation<Brand>("values").query.apply {
            orderByAscending("sortOrder")
        }.findInBackground())
    }

    fun brands(skip: Int = 0, limit: Int = -1): Observable<List<Brand>> {
        return Rx.just(Brand.getQuery.apply {
            this.skip = skip
            this.limit = limit
        }.findInBackground())
    }

    /**
     * Two steps: first fetch a _Role object by a fixed objectId, then query that role's "users"
     * relation. An empty styles list means no style filter at all.
     */
    fun stylists(skip: Int = 0, limit: Int = -1, styles: List<String> = emptyList()): Observable<List<User>> {
        val stylistQuery = ParseQuery.getQuery<ParseObject>("_Role")

        return Rx.just(stylistQuery.getInBackground("un27bV5bBz")).map { stylistRole ->
            val relation = stylistRole.getRelation<User>("users")
            // The relation query is wrapped so it yields User objects, then paged and filtered.
            val query = User.wrapperQuery(relation.query).apply {
                this.skip = skip
                this.limit = limit
                if (styles.isNotEmpty()) {
                    whereContainedIn("style", styles)
                }
            }
            // Blocking find, run inside map on whatever thread delivered the role; its exceptions
            // reach subscribers through onError.
            query.find()
        }
    }

    fun estates(skip: Int = 0, limit: Int = -1): Observable<List<Estate>> {
        return Rx.just(Estate.getQuery.apply {
            this.skip = skip
            this.limit = limit
        }.findInBackground())
    }

    /**
     * Both filters are optional and combine: with neither, every SoftDecor in the page is
     * returned; with both, a decor must match the estate and have the given author.
     */
    fun decors(skip: Int = 0, limit: Int = -1,
               estate: Estate? = null, author: User? = null): Observable<List<SoftDecor>> {
        return Rx.just(SoftDecor.getQuery.apply {
            this.skip = skip
            this.limit = limit
            if (null != estate) {
                whereEqualTo("estate", estate)
            }
            if (null != author) {
                // The single author is wrapped in a one-element list for whereContainedIn.
                whereContainedIn("author", listOf(author))
            }
        }.findInBackground())
    }

    fun products(productIds: List<String>): Observable<List<Product>> {
        return Rx.just(Product.getQuery.apply {
            whereContainedIn("objectId", productIds)
        }.findInBackground())
    }

    fun decor(objectId: String): Observable<SoftDecor> {
        return Rx.just(SoftDecor.getQuery.getInBackground(objectId))
    }

    fun product(objectId: String): Observable<Product> {
        return Rx.just(Product.getQuery.getInBackground(objectId))
    }

    fun manufacturer(objectId: String): Observable<Manufacturer> {
        return Rx.just(Manufacturer.getQuery().getInBackground(objectId))
    }

    /**
     * The cloud function returns a list; it is turned into a JSONArray so each entry's
     * "suggestion" field can be read. An entry lacking that key throws, and map turns the throw
     * into onError.
     */
    fun productSuggestion(keyword: String): Observable<List<String>> {
        return Rx.just(ParseCloud.callFunctionInBackground<List<*>>("productSearchSuggest", mapOf("keyword" to keyword))).map { result ->
            val suggestions = mutableListOf<String>()
            // The for loop relies on the imported iterator extension over JSONArray, whose items
            // are read as JSON objects.
            for (item in JSONArray(result)) {
                suggestions.add(item.getString("suggestion"))
            }
            suggestions
        }
    }

    /**
     * The cloud result map is turned into a JSONObject and read by key. The top-level keys
     * "items", "facet", "searchtime", "total", "num" and "viewtotal" must all be present, or the
     * getter throws and the stream errors.
     */
    fun productSearch(query: ProductSearchQuery): Observable<ProductSearchData> {
        return Rx.just(ParseCloud.callFunctionInBackground<Map<*, *>>("productSearch", query.build())).map { result ->
            val obj = JSONObject(result)

            val items = mutableListOf<Document<ProductIndex>>()
            for (item in obj.getJSONArray("items")) {
                // Only each item's "fields" object is kept; any other data on the item is dropped.
                val doc = ProductDocument()
                doc.fields = ProductIndex.from(item.getJSONObject("fields"))
                items.add(doc)
            }

            val facets = mutableListOf<CountAggregate>()
            // Each facet becomes a CountAggregate with its key and a list of value/count pairs;
            // count is read as a string, not a number.
            for (facetItem in obj.getJSONArray("facet")) {
                val agg = CountAggregate()
                agg.key = facetItem.getString("key")
                agg.items = mutableListOf()
                for (aggItem in facetItem.getJSONArray("items")) {
                    val item = CountAggregateItem()
                    item.count = aggItem.getString("count")
                    item.value = aggItem.getString("value")
                    agg.items.add(item)
                }
                facets.add(agg)
            }

            ProductSearchData().apply {
                this.searchtime = obj.getDouble("searchtime")
                this.total = obj.getInt("total")
                this.num =  obj.getInt("num")
                this.viewtotal =  obj.getInt("viewtotal")
                this.items = items
                this.facet = facets
            }
        }
    }

    fun user(objectId: String): Observable<User> {
        return Rx.just(User.getQuery.getInBackground(objectId))
    }

    /**
     * After the Parse login completes, the current user is fetched again before emitting true, so
     * later reads of User.currentUser see fresh server data. A failed login or fetch ends in
     * onError, never false.
     */
    fun auth(authType: String, authData: MutableMap<String, String>): Observable<Boolean> {
        return Rx.just(ParseUser.logInWithInBackground(authType, authData)).map {
            User.currentUser.fetch()
        }.map {
            true
        }
    }

    fun loginWithSMS(username: String, captcha: String): Observable<Boolean> {
        // Reuses third-party-style auth: the phone number goes in "id" and the SMS code in
        // "access_token" under the "sms" type.
        return auth("sms", mutableMapOf("id" to username, "access_token" to captcha))
    }

    fun loginWithPassword(username: String, password: String): Observable<Boolean> {
        // Unlike auth, this does not refetch the current user after logging in.
        return Rx.just(ParseUser.logInInBackground(username, password)).map { true }
    }

    fun logout(): Observable<Void?> {
        return Rx.just(ParseUser.logOutInBackground())
    }

    /**
     * The cloud function returns a session token, and ParseUser.become makes that session current
     * with a blocking call inside map.
     */
    fun createAccount(username: String, password: String, code: String): Observable<Boolean> {
        return Rx.just(ParseCloud.callFunctionInBackground<String>("createAccountByMobilePhone",
                mapOf("username" to username, "password" to password, "code" to code)))
            .map { ParseUser.become(it) }.map { true }
    }

    /**
     * Same token-then-become flow as createAccount, so a successful reset also leaves the user
     * logged in.
     */
    fun resetPassword(username: String, password: String, code: String): Observable<Boolean> {
        return Rx.just(ParseCloud.callFunctionInBackground<String>("resetPasswordByMobilePhone",
            mapOf("username" to username, "password" to password, "code" to code)))
            .map { ParseUser.become(it) }.map { true }
    }


    /**
     * The handler is registered globally with SMSSDK. It is unregistered when the get-code
     * request completes, fails or the subscriber disposes. Completed events of any other type are
     * ignored.
     */
    fun sms(phone: String): Observable<String> {
        return Observable.create<String> { emitter ->
            val eventHandler = object : EventHandler() {
                override fun afterEvent(event: Int, result: Int, data: Any?) {
                    // Only completed EVENT_GET_VERIFICATION_CODE events finish the stream;
                    // completed events of other types fall through the when with no effect.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        when(event) {
                            SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                                SMSSDK.unregisterEventHandler(this)
                                // After disposal onNext is skipped; onComplete is called either
                                // way.
                                if (emitter.isDisposed) {
                                    emitter.onComplete()
                                } else {
                                    emitter.onNext("获取验证码成功")
                                    emitter.onComplete()
                                }
                            }
                        }
                    } else {
                        if (data is Throwable) {
                            // The SDK error's message is parsed as JSON. optInt and optString give
                            // 0 and an empty string when "status" or "detail" are missing.
                            val json = data.message
                            if (json != null) {
                                val obj = JSONObject(json)
                                emitter.onError(DataException(obj.optInt("status"), obj.optString("detail"), data))
                            } else {
                                // Without a message, DataException falls back to its default code
                                // and message, keeping the SDK error as its cause.
                                emitter.onError(DataException(cause = data))
                            }
                        }
                    }
                }
            }
            // The handler is registered before the code is requested, so the callback for this
            // request cannot arrive before anything listens for it.
            SMSSDK.registerEventHandler(eventHandler)
            // RxJava runs this cancellable on dispose and also when the emitter terminates, so the
            // error path unregisters the handler as well.
            emitter.setCancellable { SMSSDK.unregisterEventHandler(eventHandler) }
            SMSSDK.getVerificationCode("86", phone)
        }
    }

    /**
     * Same handler pattern as sms, but it waits for EVENT_SUBMIT_VERIFICATION_CODE and emits true
     * when the submitted code is accepted.
     */
    fun verifyCode(phone: String, code: String): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            val eventHandler = object : EventHandler() {
                override fun afterEvent(event: Int, result: Int, data: Any?) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        when(event) {
                            SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                                SMSSDK.unregisterEventHandler(this)
                                if (emitter.isDisposed) {
                                    emitter.onComplete()
                                } else {
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }
                            }
                        }
                    } else {
                        if (data is Throwable) {
                            val json = data.message
                            if (json != null) {
                                val obj = JSONObject(json)
                                emitter.onError(DataException(obj.optInt("status"), obj.optString("detail"), data))
                            } else {
                                emitter.onError(DataException(cause = data))
                            }
                        }
                    }
                }
            }
            SMSSDK.registerEventHandler(eventHandler)
            emitter.setCancellable { SMSSDK.unregisterEventHandler(eventHandler) }
            SMSSDK.submitVerificationCode("86", phone, code)
        }
    }


    /* cache */

    fun addFootPrint(data: FootPrint): Observable<Boolean> {
        // Runs synchronously on the subscribing thread, because find, unpinAll and pin are
        // blocking calls. Exceptions thrown inside create reach subscribers as onError.
        return Observable.create<Boolean> { emitter ->
            ParseQuery.getQuery<ParseObject>("FootPrint").apply {
                whereEqualTo("type", data.type)
                whereEqualTo("id", data.id)
                fromLocalDatastore()
                ParseObject.unpinAll(find())
            }
            ParseObject("FootPrint").apply {
                put("type", data.type)
                put("id", data.id)
                put("image", data.image)
                put("title", data.title)
                put("description", data.description)
                // Pin stores the object in the local datastore only; it is never saved to the
                // server here.
                pin()
            }
            if (emitter.isDisposed) {
                    emitter.onComplete()
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    fun clearFootPrint(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            ParseQuery.getQuery<ParseObject>("FootPrint").apply {
                fromLocalDatastore()
                ParseObject.unpinAll(find())
            }
            if (emitter.isDisposed) {
                    emitter.onComplete()
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * Reads only the local datastore and rebuilds plain FootPrint values from the five stored
     * string fields.
     */
    fun footPrints(): Observable<List<FootPrint>> {
        return Rx.just(ParseQuery.getQuery<ParseObject>("FootPrint").apply {
            fromLocalDatastore()
        }.findInBackground()).map { objects ->
            val result = ArrayList<FootPrint>(objects.size)
            objects.mapTo(result) {
                FootPrint(
                        type = it.getString("type"),
                        id = it.getString("id"),
                        image = it.getString("image"),
                        title = it.getString("title"),
                        description = it.getString("description")
                )
            }
            result
        }
    }

    /**
     * Code defaults to -1 and the message to a fixed text; the SMS handlers fill both from the
     * parsed error JSON when they can.
     */
    open class DataException(
            val code: Int = -1,
            override val message: String = "未知错误",
            cause: Throwable? = null
    ) : Exception(message, cause)

}
