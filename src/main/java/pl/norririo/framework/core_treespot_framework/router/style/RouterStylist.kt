package pl.norririo.framework.core_treespot_framework.router.style

import com.google.android.gms.maps.model.PolylineOptions

/**
 * How a route's polylines look.
 */
sealed class RouterStylist {

    /** Styles [options]; widths are in dp, [density] turns them into pixels. */
    abstract fun applyTo(options: PolylineOptions, density: Float): PolylineOptions

    class OneColorStyling(private val color: Int, private val width: Float) : RouterStylist() {
        override fun applyTo(options: PolylineOptions, density: Float): PolylineOptions =
            options.color(color).width(width * density)
    }
}
