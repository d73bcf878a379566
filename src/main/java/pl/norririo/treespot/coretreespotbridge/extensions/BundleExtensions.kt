package pl.norririo.treespot.coretreespotbridge.extensions

import android.location.Location
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_TYPE_KEY = "categoryType"

fun Bundle.putCategoryType(type: CategoryType): Bundle = apply { putString(CATEGORY_TYPE_KEY, type.name) }

val Bundle.categoryType: CategoryType
    get() = CategoryType.valueOf(getString(CATEGORY_TYPE_KEY)!!)

fun Location.toLatLngAlt(): LatLngAlt = LatLngAlt(latitude, longitude, altitude)

fun LatLng.toLatLngAlt(): LatLngAlt = LatLngAlt(latitude, longitude)

fun LatLngAlt.toLatLng(): LatLng = LatLng(latitude, longitude)
