package pl.norririo.treespot.appGuide.poi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R

/**
 * The marker icon of every POI: a green dot with a white rim, 20 dp across.
 */
class PoiIconGenerator(private val context: Context) : (Poi) -> BitmapDescriptor {

    private val icon by lazy {
        val size = dipF(context, 20)
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        Canvas(bitmap).apply {
            drawCircle(size / 2, size / 2, size / 2, paint.apply { color = Color.WHITE })
            drawCircle(size / 2, size / 2, size / 2 - dipF(context, 3), paint.apply { color = context.loadColor(R.color.apple) })
        }
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun invoke(poi: Poi): BitmapDescriptor = icon
}
