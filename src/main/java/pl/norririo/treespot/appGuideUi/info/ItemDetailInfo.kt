/*
 * Builds info pager rows for an item: navigation and map rows for a placed item, and email, phone
 * and website rows for a detailed item. Each row gets an icon, a title, a subtitle, a flag saying
 * whether its data is usable, and a click lambda. The lambda forwards to one of the nullable
 * callback properties. Those properties are read when the click happens, so they can be assigned
 * after the rows are built. If a callback is unset, the click does nothing.
 */
package pl.norririo.treespot.appGuideUi.info

import android.content.Context
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.info_pager_library.InfoItem
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.treespot.appGuideUi.R
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.baseItem.Www

class ItemDetailInfo(val context: Context) {

    /**
     * Receives the device position first and the item position second.
     */
    var onNavigateInfoClick: ((LatLngAlt, LatLngAlt) -> Unit)? = null
    var onMapInfoClick: (() -> Unit)? = null
    var onEmailInfoClick: ((EmailAddress) -> Unit)? = null
    var onPhoneInfoClick: ((PhoneNumbers) -> Unit)? = null
    var onWwwInfoClick: ((Www) -> Unit)? = null

    fun getPlacementableItems(item: Placementable, locationState: LocationState): List<InfoItem> {
        return listOf(
            getNavigationInfoItem(item, locationState),
            getMapInfoItem(item)
        )
    }

    fun getDetailedItems(item: Detailed): List<InfoItem> {
        return listOf(
            getEmailInfoItem(item.email),
            getPhoneInfoItem(item.numbers),
            getWwwInfoItem(item.www)
        )
    }

    private fun getNavigationInfoItem(item: Positionable, locationState: LocationState): InfoItem {
        // The device location is known only when the state is Success. Any other state leaves it
        // null, which makes the row invalid.
        val deviceLatLngAlt = locationState.takeIf { it is LocationState.Success }
            ?.let { (it as LocationState.Success).location }
            ?.toLatLngAlt()
        val position = item.position
        // The !! on deviceLatLngAlt in the subtitle is reached only when valid is true.
        val valid = deviceLatLngAlt != null && item.hasPosition
        val subtitle = if (valid) {
            // The distance is cut to whole metres before formatting, so 1234.9 becomes 1234.
            val distance = deviceLatLngAlt!!.distanceToPoint(position).toLong()
            context.getString(R.string.distance_from_you, Meter(distance).toString(Meter.textKmMeterFormatter))
        } else ""

        return InfoItem(
            R.drawable.ic_directions,
            context.getString(R.string.navigate),
            subtitle,
            valid,
            { onNavigateInfoClick?.invoke(deviceLatLngAlt!!, position) })
    }

    private fun getMapInfoItem(item: Placementable): InfoItem {
        // For example, "Main 1", "00-001" and "Town" give "Main 1, 00-001 Town". If the postal
        // code and city are both empty, trim() removes the trailing spaces but leaves the comma.
        val subtitle = if (item.address.isNotEmpty()) {
            item.address + ", " + item.postalCode + " " + item.cityName
        } else {
            context.getString(R.string.location_on_map)
        }

        return InfoItem(R.drawable.location_active,
            context.getString(R.string.map),
            subtitle.trim(),
            item.address.isNotEmpty() || item.hasPosition,
            { onMapInfoClick?.invoke() })
    }

    private fun getEmailInfoItem(email: EmailAddress): InfoItem {
        return InfoItem(
            R.drawable.email_active,
            context.getString(R.string.write),
            email.value,
            email.isValid(),
            { onEmailInfoClick?.invoke(email) })
    }

    private fun getWwwInfoItem(www: Www): InfoItem {
        return InfoItem(
            R.drawable.www_active,
            context.getString(R.string.visit),
            www.value,
            www.isValid(),
            { onWwwInfoClick?.invoke(www) })
    }

    private fun getPhoneInfoItem(numbers: PhoneNumbers): InfoItem {
        return InfoItem(
            R.drawable.phone_active,
            context.getString(R.string.call),
            numbers.toPrettyString(),
            numbers.isNotEmpty(),
            { onPhoneInfoClick?.invoke(numbers) })
    }

}
