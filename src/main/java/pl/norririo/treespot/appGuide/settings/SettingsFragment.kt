/*
 * Settings screen. It shows when the guide was last synchronized and which database version is
 * stored, both read once from SynchronizationPreferences when the view is created. It also opens
 * the privacy policy through the navigation provided by the parent activity.
 */
package pl.norririo.treespot.appGuide.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import java.text.DateFormat
import java.util.Date

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = SynchronizationPreferences(requireContext())

        // lastSynchronization is treated as epoch milliseconds and formatted in the device's
        // date-time style. Zero or a negative value shows the never text instead.
        view.findViewById<TextView>(R.id.settings_last_synchronization).text =
            preferences.lastSynchronization.takeIf { it > 0 }
                ?.let { DateFormat.getDateTimeInstance().format(Date(it)) }
                ?: getString(R.string.screens_never)
        // Shown as its raw number.
        view.findViewById<TextView>(R.id.settings_database_version).text =
            preferences.databaseVersion.toString()
        // The navigation provider is resolved through ParentActivityDelegate only when the view is
        // clicked.
        view.findViewById<View>(R.id.settings_policy_privacy).onClick {
            appNavigationProvider.appNavigation.openPolicyPrivacy()
        }
    }
}
