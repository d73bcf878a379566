/*
 * Lists the screens the app can open. DrawerNavigation calls these from drawer clicks, and the
 * detail screens take the Id of their item.
 */
package pl.norririo.treespot.application_core.app

import pl.norririo.framework.core.id.Id

interface AppNavigation {

    fun openHome()
    fun openPlaces()
    fun openTrips()
    fun openAttractions()
    fun openMap()
    fun openSettings()
    fun openAboutApp()
    fun openArticleDetail(itemId: Id)
    fun openPlaceDetail(placeId: Id)
    fun openTripDetail(tripId: Id)
    fun openAbout()
    fun openPolicyPrivacy()

}
