/*
 * A list view of Place items; all of its behaviour comes from the generic ItemList.
 */
package pl.norririo.treespot.guideCommon.place.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.guideCommon.item.ItemList
import pl.norririo.treespot.guideCommon.place.Place

class PlaceList(context: Context, attrs: AttributeSet?) : ItemList<Place>(context, attrs)
