/*
 * Wires the drawer's menu buttons to AppNavigation and starts the QR scanner. Each entry except
 * the scanner finishes the activity and then navigates. The scanner first asks for camera
 * permission through PermissionManager, then either launches a ZXing scan or shows a toast.
 */
package pl.norririo.treespot.application_core.drawer

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.library.location_provider_library.permission.PermissionManager
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.application_core.R
import pl.norririo.treespot.application_core.app.AppNavigation

class DrawerNavigation(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity
) {

    /**
     * Looks up each button by id inside drawerView, so every listed id must exist in the inflated
     * drawer layout.
     */
    fun initClicks(drawerView: ViewGroup) {

        drawerView.findViewById<DrawerButton>(R.id.menu_places).onDrawerClick { appNavigation.openPlaces() }
        drawerView.findViewById<DrawerButton>(R.id.menu_trails).onDrawerClick { appNavigation.openTrips() }
        drawerView.findViewById<DrawerButton>(R.id.menu_about).onDrawerClick { appNavigation.openAbout() }
        drawerView.findViewById<DrawerButton>(R.id.menu_about_app).onDrawerClick { appNavigation.openAboutApp() }
        drawerView.findViewById<DrawerButton>(R.id.menu_attractions).onDrawerClick { appNavigation.openAttractions() }
        drawerView.findViewById<DrawerButton>(R.id.menu_map).onDrawerClick { appNavigation.openMap() }
        drawerView.findViewById<DrawerButton>(R.id.menu_qr_scanner).onClick { openQr() }
        drawerView.findViewById<DrawerButton>(R.id.menu_settings).onDrawerClick { appNavigation.openSettings() }

    }

    private fun openQr() {
        // Each emitted permission result is handled on its own. True launches the ZXing scan
        // without a beep, with the result returned to the activity's onActivityResult. False shows
        // the camera-required toast.
        PermissionManager(activity)
            .cameraPermission
            .subscribeBy(
                onNext = {
                    if (it) {
                        IntentIntegrator(activity)
                            .setBeepEnabled(false)
                            .initiateScan()
                    } else {
                        // The toast uses DatabaseInterferer.context rather than activity.
                        DatabaseInterferer.context.longToast(
                            DatabaseInterferer.context.getString(R.string.msg_require_camera)
                        )
                    }
                }
            )
    }

    /**
     * Finishes the current activity first, then runs the action, so the drawer item replaces the
     * current screen. The QR scanner keeps it, as the scan result returns to it.
     */
    private fun View.onDrawerClick(action: () -> Unit) {
        onClick {
            activity.finish()
            action()
        }
    }

}
