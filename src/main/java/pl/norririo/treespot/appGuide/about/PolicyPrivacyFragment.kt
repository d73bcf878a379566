/*
 * Only inflates a fixed layout and has no logic of its own.
 */
package pl.norririo.treespot.appGuide.about

import androidx.fragment.app.Fragment
import pl.norririo.treespot.appGuide.R

class PolicyPrivacyFragment : Fragment(R.layout.fragment_policy_privacy)
