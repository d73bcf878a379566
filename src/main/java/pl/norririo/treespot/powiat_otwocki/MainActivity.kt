/*
 * Entry activity showing activity_main. Each access to its navigation creates a new
 * OutsideActivityAppNav bound to this activity, and the tests show that it starts AppActivity for
 * the chosen screen.
 */
package pl.norririo.treespot.powiat_otwocki

import androidx.appcompat.app.AppCompatActivity
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.powiat_otwocki.navigation.singleStack.appNav.OutsideActivityAppNav

class MainActivity : AppCompatActivity(R.layout.activity_main), AppNavigationProvider {

    override val appNavigation: AppNavigation
        get() = OutsideActivityAppNav(this)

}
