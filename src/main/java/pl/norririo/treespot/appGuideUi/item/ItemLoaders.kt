package pl.norririo.treespot.appGuideUi.item

import android.location.Location
import android.widget.ImageView
import android.widget.TextView
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

fun loadItemImage(item: BaseItem, imageView: ImageView) {
    val photo = item.photo
    if (photo == null) {
        imageView.setImageResource(R.drawable.no_photo)
    } else {
        photo.load(imageView).addPlaceholder(R.drawable.no_photo).loadInto(imageView)
    }
}

fun loadItemName(item: BaseItem, textView: TextView) {
    textView.text = item.name
}

fun loadLocation(item: Positionable, distanceText: TextView, arrow: ImageView) {
    val location = (getLastCachedLocation() as? LocationState.Success)?.location
    if (location == null || !item.hasPosition) {
        distanceText.hideView()
        arrow.hideView()
        return
    }
    val results = FloatArray(2)
    Location.distanceBetween(
        location.latitude, location.longitude,
        item.position.latitude, item.position.longitude,
        results
    )
    distanceText.text = Meter(results[0].toLong()).toString(Meter.textKmMeterFormatter)
    arrow.rotation = results[1]
    distanceText.showView()
    arrow.showView()
}
