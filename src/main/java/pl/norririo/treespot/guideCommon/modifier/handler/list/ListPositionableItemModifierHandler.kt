package pl.norririo.treespot.guideCommon.modifier.handler.list

import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/** Also sorts by distance from the last known location, items without a position last. */
class ListPositionableItemModifierHandler<T> : ListItemModifierHandler<T>() where T : BaseItem, T : Positionable {

    override fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T> {
        val filtered = super.handle(modifiers, items)
        val sort = modifiers.filterIsInstance<ItemModifier.Sort.Distance>().firstOrNull() ?: return filtered
        val location = (getLastCachedLocation() as? LocationState.Success)?.location ?: return filtered
        val here = LatLngAlt(location.latitude, location.longitude)
        val sign = if (sort.ascending) 1 else -1
        return filtered.sortedWith(compareBy<T>({ !it.hasPosition }, { sign * it.position.distanceToPoint(here) }))
    }
}
