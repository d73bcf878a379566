package pl.norririo.treespot.appGuide.trip.list.modifiers

import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ListModifiersFragment
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel

class TripModifiersListFragment : ListModifiersFragment() {

    override val listViewModel: TripListViewModel by navGraphViewModel(R.id.feature_trips)

    override val modifiersViewModel: TripModifiersViewModel by navGraphViewModel(R.id.feature_trips)
}
