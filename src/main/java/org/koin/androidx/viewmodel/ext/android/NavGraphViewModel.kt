// No served Koin version has navGraphViewModel: the Koin view model, scoped to a navigation graph.
package org.koin.androidx.viewmodel.ext.android

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel

inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(@IdRes navGraphId: Int): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) {
        getKoin().getViewModel(findNavController().getViewModelStoreOwner(navGraphId), VM::class, null, null)
    }
