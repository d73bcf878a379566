/*
 * Stacks a full-size MapView under a hidden white container anchored to the bottom, and holds work
 * until the map is ready. Callers pass blocks to runOnMap. Until the asynchronous map callback
 * fires, those blocks are kept in a list. When it fires, the map is stored, each queued block runs
 * in order and the list is emptied, so blocks passed after that run at once.
 */
package library.admistad.pl.map_library

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

class MapLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val cloudContainer: ViewGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        visibility = View.GONE
    }

    private var map: GoogleMap? = null
    private val waiting = mutableListOf<(GoogleMap) -> Unit>()

    init {
        val mapView = MapView(context)
        addView(mapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(cloudContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        mapView.getMapAsync { ready ->
            map = ready
            waiting.forEach { it(ready) }
            waiting.clear()
        }
    }

    fun runOnMap(block: (GoogleMap) -> Unit) {
        // A null map means the callback hasn't fired yet, so the block is queued instead of run.
        map?.let(block) ?: waiting.add(block)
    }
}
