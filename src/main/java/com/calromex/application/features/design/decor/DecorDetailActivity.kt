/*
 * Shows one soft-decor plan, found by the routed id, with a tagged image pager, plan details, a
 * like toggle and a share action. onCreate injects dependencies and route arguments, then listens
 * on the bus so that every Message re-prepares the options menu, and then calls setupView.
 * setupView loads the plan, then its pictures and its community image, in one background chain,
 * and hands the result to onPageLoaded, which fills the views and records a footprint.
 * onPrepareOptionsMenu reads the stored login and token and asks the server whether the plan is
 * collected. onOptionsItemSelected uses that state to send a like or unlike request, then
 * invalidates the menu so the state is read again.
 */
package com.calromex.application.features.design.decor

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem

import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.FileApi
import com.calromex.application.api.PlanApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.AvatarBean
import com.calromex.application.data.response.DecorBean
import com.calromex.application.data.response.SoftDecorImages
import com.calromex.application.features.dashboard.footprint.FootPrint
import com.calromex.application.features.picture.Carousel
import com.calromex.application.features.shared.Message
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.AddLinkUtil
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.qmuiteam.qmui.util.QMUIResHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_decor_detail.*

import me.stefan.library.mu5viewpager.Mu5Interface
import me.stefan.library.mu5viewpager.OnclickInterface
import me.stefan.library.mu5viewpager.PointBean
import me.stefan.library.mu5viewpager.TagBean

import timber.log.Timber

import unnamed.dp
import unnamed.hide
import unnamed.setVisible
import unnamed.show

@Route(path = "/design/decor")
class DecorDetailActivity : BaseActivity(), Mu5Interface, OnclickInterface {
    /**
     * Filled by component.inject in onCreate, so it is not usable before that call.
     */
    @Inject
    lateinit
    var dataManager: DataManager

    @Inject
    lateinit
    var bus: RxBus

    @Inject
    lateinit
    var scheduler: SchedulerProvider

    /**
     * Kept so that onDestroy can end the bus subscription made in onCreate.
     */
    private lateinit var loginDisposable: Disposable

    /**
     * Set by RouteFactory.inject from the "id" argument and used by every plan request and by the
     * footprint.
     */
    @Autowired(name = "id")
    lateinit
    var decorId: String

    /**
     * Assigned inside setupView's map on a background thread, and read by the share builder,
     * onPageLoaded and the click handlers; reading it before the first load throws, which is why
     * the share item checks isInitialized.
     */
    private lateinit var decor: DecorBean

    /**
     * Refreshed from Remember each time the menu is prepared, and read by onOptionsItemSelected to
     * decide between a request and the login screen.
     */
    private var isLogin: Boolean = false


    private var token: String = ""

    /**
     * Built in onPageLoaded and passed whole to the picture viewer in onItemClick.
     */
    private val carousels = arrayListOf<Carousel>()

    private val whiteColor: Int by lazy { ContextCompat.getColor(this@DecorDetailActivity, android.R.color.white) }

    private val focusColor: Int by lazy { QMUIResHelper.getAttrColor(this@DecorDetailActivity, R.attr.app_primary_color) }

    private val dp5: Int by lazy { dp(5) }

    /**
     * Plan pictures in pager order; onPageSelected indexes into it.
     */
    private var images = mutableListOf<SoftDecorImages.ItemsBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view is touched, and injection must come
        // before bus is used.
        setContentView(R.layout.activity_decor_detail)
        component.inject(this)
        RouteFactory.inject(this)
        // The predicate accepts every Message, and each one invalidates the menu so that login
        // state and collected state are read again.
        loginDisposable = bus.register(Message::class.java, Predicate { true }, Consumer {
            supportInvalidateOptionsMenu()
        })
        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.decor_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Written only from server responses; it decides whether a tap on the like item unlikes or
     * likes.
     */
    private var isCollected = false
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu may be null, so every use of likeItem below is guarded.
        val likeItem = menu?.findItem(R.id.menu_like)
        token = Remember.getString("token", "")
        isLogin = Remember.getBoolean("login", false)

        // Fetches the plan again only to read its collected flag; the subscription is bound to the
        // activity lifecycle.
        if (isLogin && token != null) {
            RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                    .getSoftDecor("JWT $token", decorId)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe(Consumer {
                        if (it.collected) {
                            isCollected = it.collected
                            if (likeItem != null) {
                                likeItem.setTitle(R.string.description_unlike)
                                likeItem.setIcon(R.drawable.ic_like_fill)
                            }
                        } else {
                            if (likeItem != null) {
                                likeItem.setTitle(R.string.description_like)
                                likeItem.setIcon(R.drawable.ic_like)
                            }
                        }
                    }, Consumer<Throwable> {
                        if (likeItem != null) {
                            likeItem.setTitle(R.string.description_like)
                            likeItem.setIcon(R.drawable.ic_like)
                        }
                    })
        } else {
            // Without a login the item always shows as not liked.
            if (likeItem != null) {
                likeItem.setTitle(R.string.description_like)
                likeItem.setIcon(R.drawable.ic_like)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_like -> {
                // If the user is not logged in, the tap opens SMS login instead of sending a
                // request.
                if (isLogin && token != null) {
                    if (isCollected) {
                        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                                .unlikeSoftDecor("JWT $token", decorId)
                                .compose(this.bindToLifecycle())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe(Consumer {
                                    // Only an "OK" status flips isCollected and redraws the menu;
                                    // any other status changes nothing.
                                    if (it._status == "OK") {
                                        isCollected = false
                                        ToastFactory.create(this@DecorDetailActivity, "取消收藏成功").show()
                                        supportInvalidateOptionsMenu()
                                    }
                                }, Consumer {
                                    ToastFactory.create(this@DecorDetailActivity, getString(R.string.account_overdue_message)).show()
                                })
                    } else {
                        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                                .likeSoftDecor("JWT $token", decorId)
                                .compose(this.bindToLifecycle())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe(Consumer {
                                    if (it._status == "OK") {
                                        isCollected = true
                                        ToastFactory.create(this@DecorDetailActivity, "收藏成功").show()
                                        supportInvalidateOptionsMenu()
                                    }
                                }, Consumer {
                                    ToastFactory.create(this@DecorDetailActivity, getString(R.string.account_overdue_message)).show()
                                })
                    }
                } else {
                    // Opens the SMS login screen.
                    RouteFactory.route("/auth/login_with_sms").navigation()
                }
                true
            }
            R.id.menu_share -> {
                // Nothing to share before the plan has loaded.
                if (::decor.isInitialized) share.show(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onDestroy() {
        // Ends the bus subscription so that later Messages do not invalidate a destroyed
        // activity's menu.
        if(!loginDisposable.isDisposed){
            loginDisposable.dispose()
        }
        super.onDestroy()
    }

    /**
     * Built once, on first access, from the loaded plan's id, title and image; the same id-based
     * link serves as the title link and the click target.
     */
    private val share by lazy {
        val id = decor._id
        val link = "http://www.share-site.example/share.php?type=2&id=" + id
        OnekeyShare().apply {
            disableSSOWhenAuthorize()
            setText("我在示例家园发现了一套不错的软装搭配，赶快来看看吧") //分享文本
            setTitle(decor.title) //标题
            setImageUrl(decor.image?.url)
            setTitleUrl(link)//标题的超链接
            setUrl(link)//网友点击链接后的操作
            AddLinkUtil.addLink(applicationContext, this, "http://www.share-site.example/share.php?type=2&id=$id")
        }
    }


    /**
     * Tag tap inside the pager; the id comes from the tag's product and may be null when a tag has
     * none.
     */
    override fun onClick(productId: String?) {
        //点击事件
        RouteFactory.route("/product/product").withString("id", productId).navigation()
    }

    /**
     * Pager callback that asks the view to bind the image at position with the given scale.
     */
    override fun onLoadImage(position: Int, scale: Float) {
        ultra_viewpager.bindSource(position, scale)
    }

    /**
     * Opens the full-screen viewer with every carousel entry built in onPageLoaded.
     */
    override fun onItemClick() {
        RouteFactory.route("/carousel/picture").withParcelableArrayList("carousels", carousels).navigation()
    }

    fun showError() {
        state_frame_layout.showError()
    }

    fun showLoading() {
        state_frame_layout.showLoading()
    }

    fun showContent() {
        state_frame_layout.showContent()
    }

    /**
     * The map runs on the computation scheduler and blocks twice with blockingFirst, so the plan,
     * picture and image requests run one after another on that thread. A failure at any step
     * reaches the error consumer, which shows the error state. For example, a plan with no
     * community requests the picture for an empty url.
     */
    @SuppressLint("CheckResult")
    fun setupView() {
        initBackToolbar(toolbar)
        showLoading()
        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                .getSoftDecor("JWT $token", decorId)
                .map {
                    // Set here, before the UI consumer runs, so onPageLoaded can read decor after
                    // observeOn moves to the main thread.
                    decor = it
                    val results = RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                            .getSoftDecorPicture(it._id).blockingFirst()

                    // Falls back to an empty string when the community or its image is null.
                    val url = if (it.community != null) {
                        if (it.community.image != null) {
                            it.community.image
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                    val avatar = RetrofitCreateHelper.getInstance().createApi(FileApi::class.java)
                            .getPicture(url).blockingFirst()
                    // Bundles the picture list and the community image for onPageLoaded.
                    Detail(results, avatar)
                }
                .compose(this.bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe(Consumer {
                    onPageLoaded(it)
                    showContent()
                }, Consumer {
                    showError()
                    Timber.d(it, it.message)
                })
    }

    fun onPageLoaded(detail: Detail) {
        // Appends to the lists, so images and carousels grow once for each load.
        images.addAll(detail.results._items)
        carousels.addAll(images.map {
            Carousel(
                    url = it.image.url,
                    description = if (it.description != null) {
                        it.description
                    } else {
                        ""
                    }
            )
        })
        var urls = images.map {
            it.image.url
        }
        // One PointBean per image, even an image with no tags, so the list lines up index by index
        // with urls.
        val list: MutableList<PointBean> = ArrayList()
        for (image in images) { //每条图片
            val pointBean = PointBean()
            pointBean.tagBeen = ArrayList()
            image.tags?.let {
                for (tag in it) {  //每个标记
                    val bean = TagBean() //实例化一个标记
                    bean.setCoordinates(tag.location.coordinates) //设置该标记在相对图片的坐标（比例）
                    bean.setProduct(tag.product?.name)  //设置这个标记的消息
                    bean.setProductId(tag.product?._id) //设置这个产品的id
                    pointBean.tagBeen.add(bean)
                }
            }
            list.add(pointBean)
        }
        // This activity serves as both callback interfaces, so it receives image loads, tag clicks
        // and page clicks.
        ultra_viewpager.setData(urls, this, list, this)  //初始化Mu5ViewPager  导入数据。
        ultra_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Positions are reduced modulo the image count. With 3 images, position 4 gives index
            // 1 and the text "2/3".
            override fun onPageSelected(position: Int) {
                text_location.text = images[position % urls.size].room
                text_image_count.text = "${position % images.size + 1}/${images.size}"
            }

        })

        // Labels for the first page, set before any page change happens.
        text_image_count.text = "1/${images.size}"
        text_location.text = images[0].room
        avatar.setImageURI(decor.creator.profile.avatar?.url)
        text_estate_value.text = decor.community?.name
        // Appends the square-metre sign, so an acreage of 120 shows as "120㎡".
        text_area_value.text = "${decor.acreage.toString()}㎡"
        // Joins styles with "/", so ["A","B"] shows as "A/B".
        text_style_value.text = decor.styles?.joinToString("/")
        text_description_view.text = decor.description ?: ""
        text_name.text = decor.creator?.profile?.name
        toolbar.title = decor.title


        Rx.clicks(text_name, Consumer {
            RouteFactory.route("/design/author")
                    .withString("id", decor.creator?._id)
                    .navigation()
        })

        // The estate row is visible only when the plan has a community.
        layout_estate.setVisible(decor.community != null)

        Rx.clicks(layout_estate, Consumer {
            RouteFactory.route("/design/estates/detail")
                    .withString("id", decor.community?._id ?: "")
                    .withString("name", decor.community?.name ?: "")
                    .withString("address", decor.community?.address ?: "")
                    .withString("image", detail.communityImage?.url
                            ?: "")
                    .navigation()
        })

        // The product row is shown only when the first checklist entry has a product.
        if (decor.checklist != null && decor.checklist.isNotEmpty() && decor.checklist[0].product != null) {
            layout_product.show()
        } else {
            layout_product.hide()
        }

        Rx.clicks(tv_products, Consumer {
            RouteFactory.route("/product/list")
                    .withString("decorId",decor._id)
                    .navigation()
        })

        // Records the visit with the first image url as the thumbnail; the result is subscribed to
        // and ignored.
        dataManager.addFootPrint(FootPrint("decor", decorId, urls[0], decor.title, decor.creator!!.profile!!.name))
                .subscribe { }
    }

    /**
     * Page index changes from the pager need no action here.
     */
    override fun onIndexChange(currentIndex: Int) {}


    /**
     * Carries the pictures and the community image from setupView's background chain to
     * onPageLoaded.
     */
    data class Detail(val results: SoftDecorImages, val communityImage: AvatarBean)
}
