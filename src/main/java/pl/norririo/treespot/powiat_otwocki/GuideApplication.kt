/*
 * Application that gives the framework base class one component, GuideComponent, as its whole list
 * of components.
 */
package pl.norririo.treespot.powiat_otwocki

import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.appGuide.moduleConfiguration.GuideComponent

class GuideApplication : TreespotApplication() {

    override val components: List<ApplicationComponent> = listOf(GuideComponent)

}
