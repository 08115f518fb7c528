@file:JvmName("Extensions")

package unnamed

import android.app.Activity
import android.content.Context
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.view.inputmethod.InputMethodManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.disable() {
    isEnabled = false
}

@JvmName("disableView")
fun disable(view: View) = view.disable()

fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dpOf")
fun dp(context: Context, value: Int): Int = context.dp(value)

fun View.dp(value: Int): Int = context.dp(value)

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/**
 * Every item shows its label and none shifts, whatever the number of items.
 */
fun BottomNavigationView.disableShiftingMode() {
    // LabelVisibilityMode.LABEL_VISIBILITY_LABELED (a source-only annotation holds the name)
    labelVisibilityMode = 1
    isItemHorizontalTranslationEnabled = false
}

/**
 * An 11-digit mainland China mobile number.
 */
fun String.isPhone(): Boolean = matches(Regex("^1[3-9]\\d{9}$"))

/**
 * The JSON object this text holds, or null when it is not one.
 */
fun String.toJSON(): JSONObject? = try {
    JSONObject(this)
} catch (e: JSONException) {
    null
}

operator fun JSONArray.iterator(): Iterator<JSONObject> =
        (0 until length()).asSequence().map { getJSONObject(it) }.iterator()
