/*
 * Item contracts: a position plus a flag for whether it holds, address parts on top of that, and
 * contact values.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt

interface Positionable {
    val position: LatLngAlt
    val hasPosition: Boolean
}

interface Placementable : Positionable {
    val address: String
    val postalCode: String
    val cityName: String
}

interface Detailed {
    val email: EmailAddress
    val numbers: PhoneNumbers
    val www: Www
}
