package pl.norririo.treespot.powiat_otwocki.navigation.singleStack

import androidx.fragment.app.Fragment

/**
 * Start destination under every screen of AppActivity: reaching it again means the user left the
 * first screen, so the activity finishes and the home screen shows.
 */
class EmptyAppFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        requireActivity().finish()
    }

}
