/*
 * Finishes its host activity as soon as it resumes, so navigating here closes it.
 */
package pl.norririo.treespot.powiat_otwocki.navigation.singleStack

import androidx.fragment.app.Fragment

class EmptyAppFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        requireActivity().finish()
    }

}
