/*
 * Implements AppNavigation for code already running inside the activity, by driving its
 * NavController directly. Most open calls go through startWithDestination. That helper creates a
 * fresh Bundle, lets a lambda add the screen's arguments (an ItemId, a CategoryType, a category id
 * or a slug), then navigates to a fixed destination id. openHome does not navigate anywhere new;
 * it pops the back stack instead. Ids are turned into ItemId through the private toItemId
 * extension before they are stored.
 */
package pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav

import android.os.Bundle

import androidx.navigation.NavController

import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.treespot.application_core.ProjectSettings
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.powiat_otwocki.R

internal class InsideActivityAppNav(private val navController: NavController) : AppNavigation {

    /**
     * The lambda runs before navigate, so the destination receives its arguments. The default
     * lambda leaves the bundle empty, but it is still passed rather than null.
     */
    private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()
        modifyBundle(bundle)
        navController.navigate(dest, bundle)
    }

    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            it.putItemId(placeId.toItemId())
        }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    override fun openPlaces() {
        // Places and trips share the feature_categories destination. Only the CategoryType
        // argument tells them apart.
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    override fun openTrips() {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.TRIP)
        }
    }

    override fun openTripDetail(tripId: Id) {
        startWithDestination(R.id.feature_trip_detail) {
            it.putItemId(tripId.toItemId())
        }
    }

    override fun openAbout() {
        startWithDestination(R.id.feature_articles)
    }

    override fun openAttractions() {
        startWithDestination(R.id.feature_places) {
            it.putCategoryId(ProjectSettings.TOURIST_ATTRACTIONS_CATEGORY_ID)
        }
    }

    override fun openMap() {
        startWithDestination(R.id.feature_cumulative_map)
    }

    override fun openHome() {
        // With inclusive set to true, emptyAppFragment is popped along with everything above it.
        // If it is not on the back stack, NavController pops nothing and returns false.
        navController.popBackStack(R.id.emptyAppFragment, true)
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            // The slug is fixed, so this screen always loads the same "app-info" content.
            it.putSlug("app-info")
        }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    private fun Id.toItemId(): ItemId {
        return ItemId.fromId(this)
    }
}
