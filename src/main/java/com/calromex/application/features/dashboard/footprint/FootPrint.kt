/*
 * Plain record of one footprint row, rendered and routed by FootPrintItem.
 */
package com.calromex.application.features.dashboard.footprint

data class FootPrint(val type: String, val id: String, val image: String, val title: String, val description: String)
