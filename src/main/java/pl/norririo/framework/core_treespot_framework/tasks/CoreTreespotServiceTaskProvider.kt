/*
 * Base for task providers; TreespotApplication runs what getTasks returns on its startup thread.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.BackgroundTask

abstract class CoreTreespotServiceTaskProvider {
    abstract fun getTasks(): List<BackgroundTask>
}
