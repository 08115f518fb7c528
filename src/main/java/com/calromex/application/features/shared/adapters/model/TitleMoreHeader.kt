/*
 * Header row model holding an icon resource, a title, an action string and a flag for the more
 * link.
 */
package com.calromex.application.features.shared.adapters.model

class TitleMoreHeader(val iconRes: Int, val title: String, val action: String = "", val hasMore: Boolean = true) : Primitive.Header()
