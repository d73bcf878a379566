/*
 * Gives every POI the same map marker icon: a filled, anti-aliased circle in the apple colour, 16
 * dp across.
 */
package pl.norririo.treespot.appGuide.poi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R

class PoiIconGenerator(private val context: Context) : (Poi) -> BitmapDescriptor {

    /**
     * Drawn once, on first use, and then reused. The bitmap's side is the dp size truncated to
     * whole pixels, while the circle's centre and radius use half of the unrounded size.
     */
    private val icon by lazy {
        val size = dipF(context, 16)
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.loadColor(R.color.apple) }
        Canvas(bitmap).drawCircle(size / 2, size / 2, size / 2, paint)
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The poi argument is ignored; every marker gets the cached icon.
     */
    override fun invoke(poi: Poi): BitmapDescriptor = icon
}
