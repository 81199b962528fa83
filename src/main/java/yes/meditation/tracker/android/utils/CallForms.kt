package yes.meditation.tracker.android.utils

import android.app.Activity
import android.content.Context
import android.view.View
import yes.meditation.tracker.android.base.BaseActivity

/*
 * The plain-call forms in which the screens call members of Utils.kt (`getPrefs()` for `prefs`,
 * `isNetworkAvailable(ctx)` for `ctx.isNetworkAvailable()`, `toast(activity, text)`, ...). Each
 * hands on to the member it names.
 */

fun getPrefs(): Prefs = prefs

fun getDeviceTimeStamp(): String = deviceTimeStamp

fun getDeviceOffset(): Int = deviceOffset

fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

fun toast(activity: Activity, message: CharSequence?) = activity.toast(message)

fun toastFailed(activity: Activity, message: CharSequence?) = activity.toastFailed(message)

fun gone(view: View) = view.gone()

fun appLogout(activity: Activity) = activity.appLogout()

fun print(tag: String, message: String) = message.print(tag)

fun shareBG(activity: BaseActivity, view: View, title: String?, content: String?) = activity.shareBG(view, title, content)
