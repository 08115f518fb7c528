/*
 * Declares opening a URL, either plainly or through a given package name.
 */
package com.calromex.core.navigator

interface WebNavigator {
    fun navigateToUrl(url: String)
    fun navigateToUrl(packageName: String, url: String)
}
