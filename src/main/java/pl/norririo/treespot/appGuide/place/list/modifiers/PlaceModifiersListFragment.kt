/*
 * Filter screen of the place list. Both view models are scoped to the feature_places navigation
 * graph, so any fragment asking with that graph id gets the same instances.
 */
package pl.norririo.treespot.appGuide.place.list.modifiers

import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ListModifiersFragment
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel

class PlaceModifiersListFragment : ListModifiersFragment() {

    override val listViewModel: PlaceListViewModel by navGraphViewModel(R.id.feature_places)

    override val modifiersViewModel: PlaceModifiersViewModel by navGraphViewModel(R.id.feature_places)
}
