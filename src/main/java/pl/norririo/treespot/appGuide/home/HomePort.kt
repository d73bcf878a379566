/*
 * Lists the actions the home screen offers; HomeFragment implements them.
 */
package pl.norririo.treespot.appGuide.home

interface HomePort {
    fun openMap()
    fun openAbout()
    fun openAttractions()
    fun openPlaces()
    fun openTrips()
    fun showQrFinder()
    fun showSettings()
    fun showAboutApp()
}
