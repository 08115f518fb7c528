/*
 * Builds the attribute-selection dialog's adapter with one SelectAttributeItem per entry of the
 * activity's attributeGroup, which is read once, when invoke runs. Each item's callback re-reads
 * the activity's selection and pushes a title and prices into the activity's subjects. Once every
 * group has a choice, the choices are matched against the product's variants. A matching variant
 * with images also has its first image fetched and its URL pushed.
 */
package com.calromex.application.features.product.detail

import com.calromex.application.api.FileApi
import com.calromex.application.data.response.AvatarBean
import com.calromex.application.features.product.detail.item.SelectAttributeItem
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.PriceSpiltUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import io.reactivex.functions.Consumer
import timber.log.Timber

class DialogGroupAdapterFactory(private val activity: ProductDetailActivity) : () -> GroupAdapter<ViewHolder> {

    override fun invoke(): GroupAdapter<ViewHolder> {

        val groupAdapter = GroupAdapter<ViewHolder>()

        activity.attributeGroup.forEach {
            // The value is cast to a map from value key to selected flag; the callback ignores its
            // own argument and re-reads the whole selection instead.
            groupAdapter.add(SelectAttributeItem(it.key, it.value as MutableMap<String, Boolean>, Consumer {
                val selected = activity.selectedAttribute()
                val unselected = activity.unselectedAttribute()

                // While any group lacks a choice, the title lists the missing group names joined
                // by commas, and the price falls back to the product's own sale price.
                if (unselected.isNotEmpty()) {
                    val title = "请选择: ${unselected.keys.joinToString(separator = ",")}"
                    activity.titleInput.onNext(title)
                    activity.priceInput.onNext(PriceSpiltUtil.formateString((activity.product.sale_price/100).toString()).toString())

                } else {
                    // Selected group names are quoted and space-separated, so groups color and
                    // size give "color" "size".
                    val title = "已选择: " + selected.keys.joinToString(separator = " ") {
                        "\"$it\""
                    }
                    activity.titleInput.onNext(title)

                    val selectedValues: MutableList<Map<String, String>> = mutableListOf()

                    // Map each attribute group to the first part of its selected value key
                    selected.toList().map {
                        val (k, v) = it
                        val selectedPairs = v
                            .filter { it.value }
                            .mapKeys { it.key }
                        var attributeMap: MutableMap<String, String> = mutableMapOf()
                        // Chosen value keys are joined with ", " and split on colons, keeping the
                        // text before the first colon, so a single key Red:1 stores Red.
                        val keyParts : List<String> = selectedPairs.keys.map {
                            it
                        }.joinToString().split(":")

                        attributeMap.put(k, keyParts[0])
                        selectedValues.add(attributeMap)

                    }

                    // Update prices and image from every variant whose attributes are all selected
                    activity.product.variants.map { variant ->
                        val variantAttributes: MutableList<Map<String, String>> = variant.attributes.map {
                            // Each variant attribute becomes a one-entry name-to-value map, so
                            // containsAll below can compare it by equality with the entries built
                            // above.
                            var attribute: MutableMap<String, String> = mutableMapOf()
                            attribute.put(it.name, it.value)
                            attribute
                        }.toMutableList()

                        // A variant matches when each of its attributes equals some selected
                        // choice, and a variant with no attributes always matches; every match
                        // emits prices, so the last match's values arrive last.
                        if (selectedValues.containsAll(variantAttributes)) {
                            variantAttributes.clear()
                            activity.priceInput.onNext(PriceSpiltUtil.formateString((variant.sale_price / 100).toString()).toString())
                            activity.standPriceIntput.onNext(PriceSpiltUtil.formateString((variant.list_price / 100).toString()).toString())
                            if (!variant.images.isNullOrEmpty()) {
                                // The picture is fetched on the computation scheduler, delivered
                                // on the UI scheduler, and bound to the activity lifecycle. A
                                // failed fetch is only logged, and the image stays as it was.
                                RetrofitCreateHelper.getInstance()
                                    .createApi(FileApi::class.java)
                                    .getPicture(variant.images[0])
                                    .compose(activity.bindToLifecycle())
                                    .subscribeOn(activity.scheduler.computation())
                                    .observeOn(activity.scheduler.ui())
                                    .subscribe(Consumer<AvatarBean> {
                                        activity.imageSet.onNext(it.url)
                                    }, Consumer<Throwable> { error ->
                                        Timber.e(error, error.message)
                                    })
                            }
                        }
                    }
                }
            }))
        }

        return groupAdapter
    }
}
