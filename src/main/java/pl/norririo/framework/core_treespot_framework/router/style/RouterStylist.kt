/*
 * Styles route polyline options. The one variant sets a fixed color and scales the width by
 * density: width 4 at density 2.5 gives 10.
 */
package pl.norririo.framework.core_treespot_framework.router.style

import com.google.android.gms.maps.model.PolylineOptions

sealed class RouterStylist {

    abstract fun applyTo(options: PolylineOptions, density: Float): PolylineOptions

    class OneColorStyling(private val color: Int, private val width: Float) : RouterStylist() {
        override fun applyTo(options: PolylineOptions, density: Float): PolylineOptions =
            options.color(color).width(width * density)
    }
}
