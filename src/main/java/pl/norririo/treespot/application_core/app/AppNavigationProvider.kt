package pl.norririo.treespot.application_core.app

/**
 * Implemented by the host activities; their fragments reach navigation through it.
 */
interface AppNavigationProvider {
    val appNavigation: AppNavigation
}
