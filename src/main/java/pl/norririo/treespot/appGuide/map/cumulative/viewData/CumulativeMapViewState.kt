/*
 * Immutable state of the cumulative map: the points of interest, route segments and clicked trips
 * to show, each empty by default.
 */
package pl.norririo.treespot.appGuide.map.cumulative.viewData

import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.coretreespotbridge.router.Segment
import pl.norririo.treespot.guideCommon.trip.Trip

data class CumulativeMapViewState(
    val pois: List<Poi> = listOf(),
    val segments: List<Segment> = listOf(),
    val clickedTrips: List<Trip> = listOf()
)
