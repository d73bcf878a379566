/*
 * Activity hosting one navigation graph and a drawer. On first creation it navigates to the
 * destination id carried in its intent extras and passes the same extras on as arguments.
 * Navigation inside the activity goes through the host's NavController, while drawer clicks go
 * through OutsideActivityAppNav, which starts activities.
 */
package pl.norririo.treespot.powiat_otwocki.navigation.singleStack

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.application_core.drawer.DrawerNavigation
import pl.norririo.treespot.powiat_otwocki.R
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav.InsideActivityAppNav
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav.OutsideActivityAppNav

class AppActivity : AppCompatActivity(R.layout.activity_app), AppNavigationProvider, DrawerMenuView {

    /**
     * Looked up on every access, so it works only once the layout's nav_host fragment exists.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    override val appNavigation: AppNavigation
        get() = InsideActivityAppNav(navController)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its back stack restored by the NavController, so navigating
        // again here would add a second copy of the screen.
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            navController.navigate(extras.getNavigationDestination(), extras)
        }
        DrawerNavigation(OutsideActivityAppNav(this), this).initClicks(findViewById<ViewGroup>(R.id.drawer_menu))
    }

    override fun openMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }

}
