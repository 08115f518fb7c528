/*
 * Shows one product's detail page. Once the screen is laid out, it fetches the product and fills a
 * Groupie adapter with sections: carousel and introduction, a variant row for variable products,
 * properties, and a description. It also turns the product's variants into Sku entries for a
 * bottom-sheet selector. The sheet from createDialog gets its list, selected Sku, title, prices
 * and image through BehaviorSubject fields, so values emitted before it opens are replayed when it
 * subscribes. attributeGroup records which value of each option is picked, and selectedAttribute
 * and unselectedAttribute read it back to build titles. The options menu checks and toggles the
 * logged-in user's collected state and is rebuilt whenever a Message arrives on the RxBus.
 */
package com.calromex.application.features.product.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.ProductApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.CodeBean
import com.calromex.application.data.response.product.ProductBean
import com.calromex.application.features.dashboard.footprint.FootPrint
import com.calromex.application.features.product.detail.item.CarouselItem
import com.calromex.application.features.product.detail.item.CommonListItem
import com.calromex.application.features.product.detail.item.HeaderItem
import com.calromex.application.features.product.detail.item.IntroductionItem
import com.calromex.application.features.product.detail.item.PropItem
import com.calromex.application.features.product.detail.item.SpaceItem
import com.calromex.application.features.product.detail.item.WebViewItem
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.MyDialog
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.AddLinkUtil
import com.calromex.application.util.PriceSpiltUtil
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.qmuiteam.qmui.util.QMUIResHelper
import com.wuhenzhizao.sku.bean.Sku
import com.wuhenzhizao.sku.bean.SkuAttribute
import com.wuhenzhizao.sku.view.OnSkuListener
import com.wuhenzhizao.sku.view.SkuSelectScrollView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import unnamed.disable
import unnamed.dp
import unnamed.hide

@Route(path = "/product/product")
class ProductDetailActivity : BaseActivity(), OnSkuListener {

    /**
     * Filled during onCreate, so it must not be read earlier; used for the anonymous load, the
     * logged-in collected-state request and the footprint record.
     */
    @Autowired(name = "id")
    lateinit var productId: String


    /**
     * Used here only to record a browsing footprint after the product loads.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Source of Message events; every Message rebuilds the options menu.
     */
    @Inject
    lateinit var bus: RxBus

    /**
     * Network calls subscribe on its computation scheduler and deliver results on its UI
     * scheduler.
     */
    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Re-read from Remember each time the menu is prepared; onOptionsItemSelected relies on the
     * values cached by the last preparation.
     */
    private var isLogin = false
    private var token : String = ""
    /**
     * Created in onCreate and disposed in onDestroy; being lateinit, onDestroy assumes onCreate
     * reached the register call.
     */
    private lateinit var loginDisposable: Disposable

    /**
     * Last Sku chosen, either the default first variant or one picked in the sheet; each new sheet
     * replays it to open with that Sku selected.
     */
    private val selectSkuInput = BehaviorSubject.create<Sku>()
    /**
     * Full Sku list, or an empty list for a non-variable product; a new sheet receives the latest
     * list on subscribe.
     */
    private val skuInput  = BehaviorSubject.create<List<Sku>>()

    /**
     * Recreated every time the sheet is opened and set back to null when the sheet closes itself.
     */
    private var bottomSheetDialog: MyDialog? = null

    /**
     * Replayed streams for the sheet's title, prices and image; titleInput also drives the
     * CommonListItem row in the page list.
     */
    val titleInput = BehaviorSubject.create<String>()
    val priceInput = BehaviorSubject.create<String>()
    val standPriceIntput = BehaviorSubject.create<String>()
    val imageSet = BehaviorSubject.create<String>()

    /**
     * Assigned in onPageLoaded. Menu and share code check isInitialized first, while the lazy
     * values and the dialog assume it is already set.
     */
    lateinit var product : ProductBean

    /**
     * Server's collected flag, refreshed on each menu preparation and flipped after a successful
     * like or unlike.
     */
    private var isCollected = false

    /**
     * Built on first access from product.options, so it must not be touched before the product
     * loads; pick later mutates its inner maps in place.
     */
    val attributeGroup : Map<String, Map<String, Boolean>> by lazy {
        attributeGroup(product.options)
    }

    /**
     * Holds every page section; its spanCount and spanSizeLookup also configure the grid layout.
     */
    val groupAdapter: GroupAdapter<ViewHolder> by lazy {
        GroupAdapter<ViewHolder>()
    }

    /**
     * Theme colours and pixel sizes resolved once, on first use, for spacers and carousel
     * indicators.
     */
    val spaceBackgroundColor : Int by lazy {
        QMUIResHelper.getAttrColor(this, R.attr.app_content_bg_color)
    }

    val spaceDimension : Int by lazy {
        dp(this, 8)
    }

    val indicatorRadius : Int by lazy {
        dp(this, 5)
    }

    val normalColor: Int by lazy {
        QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6)
    }

    val focusColor : Int by lazy {
        QMUIResHelper.getAttrColor(this, R.attr.app_primary_color)
    }

    /**
     * Built once, on the first share after product is set; the title and image come from the
     * product and the link carries the product id as a query parameter.
     */
    val share : OnekeyShare by lazy {

        val id = product._id

        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // 分享文本
        oks.setText("我在示例商城发现了一个不错的商品，赶快来看看吧")
        oks.setTitle(product.name)

        // 图片的网络路径
        oks.setImageUrl(product.image.url)


        oks.setUrl("http://www.shop.example/share.php?type=0&id=" + id)

        AddLinkUtil.addLink(this.applicationContext, oks, "http://www.shop.example/share.php?type=0&id=" + id)
        oks
    }

    /**
     * Order matters: the layout must exist before setupView looks up views, and injection must run
     * before bus and productId are used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        component.inject(this)
        RouteFactory.inject(this)
        // The filter accepts every Message, and each one invalidates the menu so
        // onPrepareOptionsMenu re-reads login state and re-queries the collected flag.
        loginDisposable = bus.register(Message::class.java, { true }, Consumer<Message> {
            supportInvalidateOptionsMenu()
        })
        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.product_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs on every menu invalidation. When logged in, it fetches the product with the stored
     * token and sets the like item's title and icon from collected; a failure shows the
     * not-collected look. When logged out, the not-collected look is always shown.
     */
    @SuppressLint("CheckResult")
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val likeMenuItem = menu?.findItem(R.id.menu_like)
        isLogin = Remember.getBoolean("login", false)
        token = Remember.getString("token", "")


        if(isLogin) {
            val  like_api= RetrofitCreateHelper.getInstance().createApi(ProductApi::class.java)
            // The auth header is the stored token prefixed with the JWT scheme.
            like_api.getProduct("JWT ${token}", productId)
                    .compose(bindToLifecycle())
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe(Consumer<ProductBean> { product ->
                        isCollected = product.collected
                        if(isCollected) {
                            likeMenuItem?.setTitle(R.string.description_unlike)
                            likeMenuItem?.setIcon(R.drawable.ic_like_fill)
                        }else {
                            likeMenuItem?.setTitle(R.string.description_like)
                            likeMenuItem?.setIcon(R.drawable.ic_like)
                        }
                    }, Consumer<Throwable> {
                        likeMenuItem?.setTitle(R.string.description_like)
                        likeMenuItem?.setIcon(R.drawable.ic_like)
                    })

        }else {
            likeMenuItem?.setTitle(R.string.description_like)
            likeMenuItem?.setIcon(R.drawable.ic_like)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_like -> {
                // Sends a request only when logged in and the product has loaded; otherwise it
                // opens the SMS login route. For example, a logged-in user tapping while the page
                // is still loading is sent to login.
                if (!(!isLogin || token == null || !::product.isInitialized)) {
                    // Sends unlike when already collected and like otherwise. Only an OK status
                    // flips isCollected, shows a toast and invalidates the menu, which then
                    // re-fetches the state from the server.
                    if (isCollected) {
                        val like_api = RetrofitCreateHelper.getInstance().createApi(ProductApi::class.java)
                        like_api.unLikeProduct("JWT ${token}", product._id)
                                .compose(bindToLifecycle())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe(Consumer<CodeBean> { code ->
                                    if (code._status == "OK") {
                                        isCollected = false
                                        ToastFactory.create(this, "取消收藏成功").show()
                                        supportInvalidateOptionsMenu()
                                    }
                                }, Consumer<Throwable> {
                                    // Every failure of the request shows the same account message.
                                    ToastFactory.create(this, getString(R.string.account_overdue_message)).show()
                                })
                    } else {
                        val like_api = RetrofitCreateHelper.getInstance().createApi(ProductApi::class.java)
                        like_api.likeProduct("JWT ${token}", product._id)
                                .compose(bindToLifecycle())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe(Consumer<CodeBean> { code ->
                                    if (code._status == "OK") {
                                        isCollected = true
                                        ToastFactory.create(this, "收藏成功").show()
                                        supportInvalidateOptionsMenu()
                                    }
                                }, Consumer<Throwable> {
                                    ToastFactory.create(this, getString(R.string.account_overdue_message)).show()
                                })
                    }

                }else {
                    RouteFactory.route("/auth/login_with_sms").navigation()
                }
                // The event counts as handled whether or not a request was sent.
                return true
            }
            R.id.menu_share -> {
                // Ignored until the product loads, because the lazy share builder reads product.
                if (::product.isInitialized) share.show(this)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    override fun onDestroy() {
        if (!loginDisposable.isDisposed) {
            loginDisposable.dispose()
        }
        super.onDestroy()
    }

    /**
     * showError, showLoading and showContent switch the StateFrameLayout between its three states;
     * load drives them.
     */
    fun showError(){
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showError()
    }

    fun showLoading(){
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    fun showContent(){
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }

    @SuppressLint("CheckResult")
    fun setupView() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()

        // Tapping the variant row opens a new sheet; the previous dialog reference is replaced,
        // not dismissed.
        groupAdapter.setOnItemClickListener { item, view ->
            if (item is CommonListItem) {
                bottomSheetDialog = null
                bottomSheetDialog = createDialog()
                bottomSheetDialog?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            }
        }

        // The grid takes its span count and per-item span sizes from the adapter, so Groupie items
        // choose their own width.
        val gridLayoutManager = GridLayoutManager(this, groupAdapter.spanCount)
        gridLayoutManager.spanSizeLookup = groupAdapter.spanSizeLookup

        with(findViewById<RecyclerView>(R.id.list_view)) {
            layoutManager = gridLayoutManager
            adapter = groupAdapter
        }

        // Each button's clicks are throttled to the first one per 500 ms; the customer button's
        // handler does nothing.
        findViewById<Button>(R.id.customer_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                    }
        }


        findViewById<Button>(R.id.manufacturer_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer {
                        // Opens the manufacturer page with the loaded product's manufacturer id.
                        RouteFactory.route("/product/manufacturer")
                                .withString("id", product.manufacturer.objectId)
                                .navigation()
                    }, Consumer<Throwable> { error ->
                        Timber.e(error)
                    })
        }

        // The cart and add-to-cart buttons start hidden, but their click streams are still wired.
        findViewById<Button>(R.id.cart_btn).run {
            hide(this)
        }

        findViewById<Button>(R.id.cart_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                    }
        }

        findViewById<Button>(R.id.add_to_cart_btn).run {
            hide(this)
        }

        // Add-to-cart opens the variant sheet the same way the variant row does.
        findViewById<Button>(R.id.add_to_cart_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        bottomSheetDialog = null
                        bottomSheetDialog = createDialog()
                        bottomSheetDialog?.let {
                            if (!it.isShowing) {
                                it.show()
                            }
                        }
                    }
        }

        // Loading is posted so it runs after the state view is attached and laid out.
        findViewById<StateFrameLayout>(R.id.state_frame_layout)
                .post {
                    load()
                }
    }

    /**
     * Fetches the product with an empty auth header. Success fills the page and then shows
     * content; failure shows the error state and logs the error.
     */
    @SuppressLint("CheckResult")
    fun load() {

        showLoading()
        val  api= RetrofitCreateHelper.getInstance().createApi(ProductApi::class.java)
        api.getProduct("", productId)
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe(Consumer<ProductBean> { product ->
                    onPageLoaded(product)
                    showContent()
                }, Consumer<Throwable> { error ->
                    showError()
                    Timber.e(error, error.message)
                })
    }

    /**
     * product must be assigned first, because populateAdapter, populateSkuAdapter and the lazy
     * attributeGroup all read it; the footprint write is fire-and-forget.
     */
    fun onPageLoaded(product: ProductBean) {
        this.product = product
        dataManager.addFootPrint(FootPrint("product",
                productId, product.image.url, product.name, product.summary))
                .subscribe {
                }

        populateAdapter()
        populateSkuAdapter()
    }

    /**
     * For variable products, maps each variant to an Sku with its id, prices, image, stock and
     * attributes, publishes the list and selects the first variant. Other products publish an
     * empty list.
     */
    fun populateSkuAdapter() {

        if (product.isVariable) {
            val variants = product.variants
            val skuList = mutableListOf<Sku>()
            for (sub in variants) {
                val sku = Sku()
                sku.id = sub._id;
                sku.originPrice = sub.list_price.toLong();
                sku.sellingPrice = sub.sale_price.toLong();
                // Uses the variant's first image. A value without "http" is treated as a file id
                // and expanded into a gateway fetch URL, so id abc becomes gateway_url +
                // "files/abc/fetch". With no images, the product image is used.
                if(sub.images != null && sub.images.size > 0) {
                    var url = sub.images[0]
                    if(!url.contains("http")) {
                        url = getString(R.string.gateway_url) + "files/${url}/fetch"
                    }
                    sku.mainImage = url
                }else {
                    sku.mainImage = product.image.url
                }
                // 上架的规格按有库存处理
                sku.stockQuantity = if (sub.isActive) 999 else 0;
                val currentSkuAttribute = mutableListOf<SkuAttribute>();

                val attributes = sub.attributes
                // Copies each variant attribute's name and value into an SkuAttribute key and
                // value.
                attributes.forEach{ attributesBeanX: ProductBean.VariantsBean.AttributesBeanX ->
                    val attribute = SkuAttribute();
                    attribute.key = attributesBeanX.name;
                    attribute.value = attributesBeanX.value;
                    currentSkuAttribute.add(attribute);
                }
                sku.attributes = currentSkuAttribute;
                skuList.add(sku)
            }
            // The list is published before the default selection, so an open sheet receives the
            // list first and then the selected Sku.
            skuInput.onNext(skuList)
            // The first variant becomes the default; its picks and title overwrite the "please
            // select" title that populateAdapter emitted earlier.
            onSkuSelected(skuList[0])
        }else {
            skuInput.onNext(emptyList());
        }
    }

    /**
     * Appends sections in this order: carousel plus introduction, the variant row (variable only),
     * properties, then description. Each call adds to the adapter again.
     */
    fun populateAdapter() {

        with(Section()) {
            if (product.images.isNotEmpty()) {
                val imageList = product.images.map { it.url }.toMutableList()

                // NaN is UltraViewPager's "no ratio": the row keeps its layout height (0 made it endless).
                add(CarouselItem(imageList, 0,
                        focusColor, normalColor, indicatorRadius, Float.NaN, true))
            }
            add(IntroductionItem(product))
            groupAdapter.add(this)
        }

        // At this point every option is still unpicked, so the row reads "请选择: " followed by all
        // option names, e.g. "Color,Size". A variable product with no options falls to the
        // selected branch with an empty list.
        if (product.isVariable) {

            if (unselectedAttribute().isNotEmpty()) {
                titleInput.onNext("请选择: ${unselectedAttribute().keys.joinToString(",")}")
            }else {
                titleInput.onNext("已选择: ${selectedAttribute().keys
                        .joinToString(" ") {
                            it
                        }}")
            }

            with(Section(SpaceItem(spaceBackgroundColor, spaceDimension))) {
                add(CommonListItem(titleInput))
                groupAdapter.add(this)
            }
        }else {
            // Non-variable products also get the add-to-cart button disabled, on top of its being
            // hidden in setupView.
            findViewById<Button>(R.id.add_to_cart_btn).let {
                disable(it)
            }
        }


        // Each attribute is flattened to "name_values" and grouped by the text before the first
        // underscore. The text between the first "[" position and "]" is then shown. Example: name
        // Material with values [Oak, Pine] gives "Material_[Oak, Pine]", group Material, and the
        // shown value "Oak, Pine".
        val attributes = product.attributes
        if (attributes.isNotEmpty()){
            val flat_attributes = mutableListOf<String>()
            product.attributes.forEach {
                flat_attributes.add("${it.name}_${it.values}")
            }
            val attr_groups = flat_attributes.groupBy {
                it.split("_")[0]
            }

            with(Section(SpaceItem(spaceBackgroundColor, spaceDimension))) {
                attr_groups.entries.forEach {
                    val attr_values_str = it.value.joinToString("", transform = {
                        it.split("_")[1]
                    }).trim()
                    // 取出方括号中的属性值
                    val closeIndex = attr_values_str.indexOf(']')
                    add(PropItem(it.key, attr_values_str.substring(1, closeIndex)))
                }
                // Adds an order-cycle row in days, e.g. 15 gives "15天". It sits inside the
                // attributes branch, so products without attributes show no delivery row.
                product.delivery?.let {
                    val content = "${product.delivery}天"
                    add(PropItem("订货周期", content))
                }
                groupAdapter.add(this)
            }
        }

        val description = product.description

        // A non-blank description adds a spacer plus a headed section whose web view renders it.
        if (!description.isNullOrBlank()) {
            val headerSection = Section(HeaderItem("实景效果"))
            headerSection.add(WebViewItem(description))
            groupAdapter.add(SpaceItem(spaceBackgroundColor, spaceDimension))
            groupAdapter.add(headerSection)
        }
    }

    /**
     * Returns, in option order, the options with exactly one value picked; each map in the result
     * is the live inner map from attributeGroup.
     */
    fun selectedAttribute() : Map<String, Map<String, Boolean>>{
        val result = linkedMapOf<String, Map<String, Boolean>>()
        attributeGroup.forEach {
            val filter = it.value.filter {
                it.value
            }
            if ( filter.isNotEmpty() && filter.size == 1) {
                result.put(it.key, it.value)
            }
        }
        return result
    }

    /**
     * Returns the options with no value picked. Example: Color {Red: true, Blue: false} and Size
     * {S: false, M: false} give only Size.
     */
    fun unselectedAttribute() : Map<String, Map<String, Boolean>>{
        val result = linkedMapOf<String, Map<String, Boolean>>()
        attributeGroup.forEach {
            val filter = it.value.filter {
                it.value
            }
            if (filter.isEmpty()) {
                result.put(it.key, it.value)
            }
        }
        return result
    }


    /**
     * Called for the default variant and by the sheet's listener. It pushes the Sku, image and
     * prices, then marks each of its attribute values as picked.
     */
    override fun onSkuSelected(sku: Sku) {
        selectSkuInput.onNext(sku)
        imageSet.onNext(sku.mainImage)
        // The prices are Long in hundredths, shown in yuan with two decimals (12999 gives 129.99).
        priceInput.onNext(PriceSpiltUtil.formateString("%.2f".format(sku.sellingPrice / 100.0)))
        standPriceIntput.onNext(PriceSpiltUtil.formateString("%.2f".format(sku.originPrice / 100.0)))
        val attributes = sku.attributes
        // Each pick emits a "please select" title; the emission below replaces it with the Sku's
        // values joined by spaces, e.g. "Red M".
        attributes.forEach { pick(it.key, it.value) }
        val label = attributes
                .joinToString(" ") {
                    it.value
                }
        titleInput.onNext("已选择: ${label}")
    }

    /**
     * Builds a new sheet on each call. Its views are first filled from the product, then the
     * BehaviorSubject subscriptions replay the latest Sku list, selection, title, prices and image
     * over those defaults.
     */
    @SuppressLint("CheckResult")
    fun createDialog() : MyDialog{
        val dialog = MyDialog(this)
        dialog.outDuration(100)
        dialog.inDuration(100)
        dialog.heightParam(dp(this, 500))
        val inflate = layoutInflater.inflate(R.layout.dialog_bottom_sheet_product_attribute_v2, null)

        inflate.findViewById<SkuSelectScrollView>(R.id.list_view).setListener(this)

        // Cleared first, so the view starts empty until skuInput replays its list.
        inflate.findViewById<SkuSelectScrollView>(R.id.list_view).skuList = emptyList()

        skuInput.subscribe {
            inflate.findViewById<SkuSelectScrollView>(R.id.list_view).skuList = it
        }
        selectSkuInput.subscribe {
            inflate.findViewById<SkuSelectScrollView>(R.id.list_view).setSelectedSku(it)
        }

        inflate.findViewById<SimpleDraweeView>(R.id.image_sku).setImageURI(product.image?.url)
        // These product-level prices are shown only until priceInput and standPriceIntput replay a
        // value, which happens once any Sku has been selected.
        inflate.findViewById<TextView>(R.id.shop_price_txt).text = "${PriceSpiltUtil.formateString("%.2f".format(product.sale_price / 100.0))}"
        inflate.findViewById<TextView>(R.id.standard_price_txt).text = "${PriceSpiltUtil.formateString("%.2f".format(product.list_price / 100.0))}"


        // The sheet's own add-to-cart button is hidden, but a click is still checked against the
        // picks.
        inflate.findViewById<Button>(R.id.add_to_cart_btn).run {
            hide(this)
        }

        inflate.findViewById<Button>(R.id.add_to_cart_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The sheet closes only when every option has a pick; otherwise a toast
                        // lists the missing option names.
                        val unselectedAttribute = unselectedAttribute()
                        if (unselectedAttribute.isNotEmpty()) {
                            val title = "请选择: ${unselectedAttribute.keys.joinToString(",")}"
                            ToastFactory.create(this, title).show()
                        }else {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                                bottomSheetDialog = null
                            }
                        }
                    }
        }

        // Close dismisses the sheet and drops the stored reference, so the next open builds a new
        // one.
        inflate.findViewById<ImageView>(R.id.close_btn).let {
            RxView.clicks(it)
                    .map(VoidToUnit)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            bottomSheetDialog = null
                        }
                    }
        }

        // These subscriptions push every later title, price and image into this sheet's views.
        titleInput.subscribe {
            inflate.findViewById<TextView>(R.id.title_txt).text = it
        }
        priceInput.subscribe {
            inflate.findViewById<TextView>(R.id.shop_price_txt).text = it
        }
        standPriceIntput.subscribe {
            inflate.findViewById<TextView>(R.id.standard_price_txt).text = it
        }
        imageSet.subscribe {
            inflate.findViewById<SimpleDraweeView>(R.id.image_sku).setImageURI(it)
        }
        dialog.setContentView(inflate)
        return dialog
    }

    /**
     * Maps each option name to its value names, all set to false and kept in option order.
     * Example: Color with Red and Blue gives {Color: {Red: false, Blue: false}}. A repeated option
     * name replaces the earlier entry.
     */
    fun attributeGroup(attrs: List<ProductBean.OptionsBean>) : Map<String, Map<String, Boolean>> {
        val result = linkedMapOf<String, Map<String, Boolean>>()
        val flat_attributes = mutableListOf<String>()
        attrs.forEach {
            val innerMap = linkedMapOf<String, Boolean>()
            flat_attributes.add("${it.name}_${it.values}")
            it.values.forEach {
                innerMap.put(it.name, false)
            }
            result.put(it.name, innerMap)
        }
        return result;
    }

    /**
     * Sheet callback: marks the chosen value for its key as picked and clears the others.
     */
    override fun onSelect(selectAttribute: SkuAttribute) {
        pick(selectAttribute.key, selectAttribute.value)
    }

    /**
     * Clearing a key sets every value false, so that option shows up again in unselectedAttribute.
     */
    override fun onUnselected(unselectedAttribute: SkuAttribute) {
        pick(unselectedAttribute.key, null)
    }

    /** Keeps attributeGroup in step with the sheet's picks and names the options still missing. */
    @Suppress("UNCHECKED_CAST")
    private fun pick(key: String, value: String?) {
        (attributeGroup[key] as? MutableMap<String, Boolean>)?.let { values -> values.keys.forEach { values[it] = it == value } }
        // Emitted after every pick. When nothing is missing, the joined list is empty, and the
        // text stays that way until onSkuSelected replaces it.
        titleInput.onNext("请选择: ${unselectedAttribute().keys.joinToString(",")}")
    }
}
