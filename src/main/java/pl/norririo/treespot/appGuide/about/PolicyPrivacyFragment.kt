package pl.norririo.treespot.appGuide.about

import androidx.fragment.app.Fragment
import pl.norririo.treespot.appGuide.R

/**
 * The privacy policy; its text is in the layout.
 */
class PolicyPrivacyFragment : Fragment(R.layout.fragment_policy_privacy)
