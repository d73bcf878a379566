/*
 * Shows the guide's home screen, where each button calls one HomePort method. Most of these
 * methods delegate to the AppNavigation taken from the parent activity's AppNavigationProvider.
 * The QR entry instead asks for camera permission and starts a barcode scan. navigation is a
 * getter, so it reads appNavigation from the provider on every call instead of caching it. The
 * activity is held in portrait while this fragment is resumed and goes back to full-sensor
 * rotation when it is paused.
 */
package pl.norririo.treespot.appGuide.home

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.location_provider_library.permission.PermissionManager
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.application_core.intro.IntroButton

class HomeFragment : Fragment(R.layout.fragment_home), HomePort {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private val navigation: AppNavigation get() =
        appNavigationProvider.appNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here because prepareButtonOnClicks uses requireView, which throws
        // while the fragment has no view.
        prepareButtonOnClicks()
    }

    private fun prepareButtonOnClicks(){
        // The safe call skips wiring when the layout has no intro_map view.
        requireView().findViewById<IntroButton>(R.id.intro_map)?.onClick { openMap() }
        requireView().findViewById<IntroButton>(R.id.intro_about).onClick { openAbout() }
        requireView().findViewById<IntroButton>(R.id.intro_attractions).onClick { openAttractions() }
        requireView().findViewById<IntroButton>(R.id.intro_trails).onClick { openTrips() }
        requireView().findViewById<IntroButton>(R.id.intro_places).onClick { openPlaces() }
        requireView().findViewById<IntroButton>(R.id.intro_qr_scanner).onClick { showQrFinder() }
        requireView().findViewById<ImageView>(R.id.settings).onClick { showSettings() }
        requireView().findViewById<ImageView>(R.id.about_app).onClick { showAboutApp() }
    }

    override fun openMap() {
        navigation.openMap()
    }

    override fun openAbout() {
        navigation.openAbout()
    }

    override fun openAttractions() {
        navigation.openAttractions()
    }

    override fun openPlaces() {
        navigation.openPlaces()
    }

    override fun openTrips() {
        navigation.openTrips()
    }

    override fun showQrFinder() {
        // The Boolean emitted by cameraPermission decides between starting a scan and showing a
        // message.
        PermissionManager(requireActivity())
            .cameraPermission
            .subscribeBy{
                if(it){
                    // When permission is granted, zxing's IntentIntegrator launches its scanner
                    // activity with the beep turned off.
                    IntentIntegrator(requireActivity()).apply {
                        setBeepEnabled(false)
                        initiateScan()
                    }
                }else{
                    // On denial, a long toast is shown using the context held by
                    // DatabaseInterferer, not the fragment's own context.
                    DatabaseInterferer.context.longToast(DatabaseInterferer.context.getString(R.string.msg_require_camera))
                }
            }
    }

    override fun showSettings() {
        navigation.openSettings()
    }

    override fun showAboutApp() {
        navigation.openAboutApp()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Gives rotation control back to the sensor once this screen leaves the foreground, so
        // other screens can rotate.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

}
