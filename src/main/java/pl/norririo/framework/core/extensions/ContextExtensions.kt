/*
 * Helpers on a Context: resolving a theme attribute to a resource id, starting an intent with a
 * fade transition, and opening directions between two points through a Google Maps URL.
 */
package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import com.google.android.gms.maps.model.LatLng

fun getAttrColorRes(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    // resourceId is 0 when the attribute resolves to a plain value rather than a resource, or
    // doesn't resolve at all.
    return value.resourceId
}

fun Context.startWithDefaultAnimation(intent: Intent) {
    if (this is Activity) {
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    } else {
        // A non-activity context needs NEW_TASK to start an activity, and it has no
        // overridePendingTransition, so no fade is applied here.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

fun Context.startGoogleMapNavigation(from: LatLng, to: LatLng) {
    // Coordinates are written with Double's toString, e.g. origin=52.2,21.0.
    val url = "https://www.google.com/maps/dir/?api=1" +
        "&origin=${from.latitude},${from.longitude}&destination=${to.latitude},${to.longitude}"
    startWithDefaultAnimation(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
