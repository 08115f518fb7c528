/*
 * Parcelable pair of an image URL and its caption, which CarouselActivity reads from the intent
 * extras under "carousels".
 */
package com.calromex.application.features.picture

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Carousel(val url: String, val description: String): Parcelable
