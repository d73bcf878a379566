package pl.norririo.treespot.appGuide.place.list.modifiers

import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ListModifiersFragment
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel

class PlaceModifiersListFragment : ListModifiersFragment() {

    override val listViewModel: PlaceListViewModel by graphViewModel(R.id.feature_places)

    override val modifiersViewModel: PlaceModifiersViewModel by graphViewModel(R.id.feature_places)
}
