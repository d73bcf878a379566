/*
 * Implements the same AppNavigation calls from outside AppActivity, using only a Context. Each
 * call builds a Bundle of screen arguments, adds the destination id with putNavigationDestination,
 * and starts AppActivity through startWithDefaultAnimation with those extras. Destinations and
 * arguments match InsideActivityAppNav call for call, so a new screen needs the same change in
 * both classes. The one exception is openHome: this class throws instead of navigating.
 */
package pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav

import android.content.Context
import android.content.Intent
import android.os.Bundle

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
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
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.AppActivity
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.putNavigationDestination

internal class OutsideActivityAppNav(private val context: Context) : AppNavigation {

    /**
     * The arguments are filled in first and the destination id is added afterwards. Both end up in
     * one set of extras on a single explicit Intent for AppActivity. Every call starts AppActivity
     * again rather than reusing an existing navigation graph.
     */
    private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle().apply {
            modifyBundle(this)
        }
        bundle.putNavigationDestination(dest)
        // putExtras copies the bundle's entries into the Intent, so the local bundle is not
        // referenced after this call.
        context.startWithDefaultAnimation(Intent(context, AppActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            it.putItemId(placeId.toItemId())
        }
    }

    override fun openTripDetail(tripId: Id) {
        startWithDestination(R.id.feature_trip_detail) {
            it.putItemId(tripId.toItemId())
        }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    override fun openPlaces() {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
        }
    }

    override fun openTrips() {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.TRIP)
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
        // error throws IllegalStateException. Any caller that reaches openHome through this class
        // crashes unless it catches that exception.
        error("In single stack you should never open home screen. Maybe you are looking for popBackStack")
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    /**
     * This is the same conversion as in InsideActivityAppNav. Ids passed to the detail screens
     * must be accepted by ItemId.fromId.
     */
    private fun Id.toItemId(): ItemId {
        return ItemId.fromId(this)
    }
}
