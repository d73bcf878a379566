/*
 * Fills one trip row from a Trip. bind first sets the category image and the length and duration
 * labels through private View extensions, then hands the row image, name and distance views to
 * shared item loaders. Each call looks its views up by id on itemView.
 */
package pl.norririo.treespot.appGuide.trip.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuideUi.item.loadItemImage
import pl.norririo.treespot.appGuideUi.item.loadItemName
import pl.norririo.treespot.appGuideUi.item.loadLocation
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.Trip

class TripViewHolder(itemView: View) : BaseViewHolder<Trip>(itemView) {

    /**
     * The order of calls does not matter, because each helper writes to different views.
     */
    override fun bind(position: Int, entity: Trip) {
        itemView.loadCategoryImage(entity)
        itemView.loadTripAttributes(entity)
        loadItemImage(entity, itemView.findViewById(R.id.item_image))
        loadItemName(entity, itemView.findViewById(R.id.item_name))
        loadLocation(
            entity,
            itemView.findViewById<TextView>(R.id.item_distance_text),
            itemView.findViewById<ImageView>(R.id.item_distance_arrow)
        )
    }

    private fun View.loadTripAttributes(entity: Trip) {
        // The length label is shown only for a positive distance. The else branch hides it again,
        // so a row view that is reused for a trip without a distance does not keep the previous
        // trip's text.
        if (entity.distance.value > 0L) {
            findViewById<TextView>(R.id.trip_length)?.text =
                entity.distance.toString(Meter.Companion.textKmMeterFormatter)
            findViewById<TextView>(R.id.trip_length).showView()
        } else {
            findViewById<TextView>(R.id.trip_length).hideView()
        }
        if (entity.duration.value > 0L) {
            // The duration follows the same rule as the length: a zero or negative value hides the
            // label, and a positive one is shown with the minute formatter.
            findViewById<TextView>(R.id.trip_duration)?.text =
                entity.duration.toString(Second.Companion.textMinuteFormatter)
            findViewById<TextView>(R.id.trip_duration).showView()
        } else {
            findViewById<TextView>(R.id.trip_duration).hideView()
        }
    }

    private fun View.loadCategoryImage(entity: Trip) {
        // The safe call skips loading when the layout has no category image view. When the view
        // exists, the MEDIUM photo is loaded into that same view.
        findViewById<ImageView>(R.id.item_category_image)?.also {
            entity.getCategoryPhoto(ImageSize.MEDIUM).load(it).loadInto(it)
        }
    }

}
