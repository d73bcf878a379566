/*
 * A list view of Trip items; all of its behaviour comes from the generic ItemList.
 */
package pl.norririo.treespot.guideCommon.trip.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.item.ItemList
import pl.norririo.treespot.guideCommon.trip.Trip

class TripList(context: Context, attrs: AttributeSet?) : ItemList<Trip>(context, attrs)
