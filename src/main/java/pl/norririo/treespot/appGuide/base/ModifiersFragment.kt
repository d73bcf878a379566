/*
 * Base for filter screens: on every view state restore it loads the saved snapshot, or the
 * defaults when no snapshot is saved.
 */
package pl.norririo.treespot.appGuide.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment(layoutRes: Int) : Fragment(layoutRes) {

    abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    /**
     * Null means nothing has been saved yet.
     */
    abstract val snapshot: List<ItemModifier>?

    abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    abstract val defaults: List<ItemModifier>

    abstract fun gatherModifiers(): List<ItemModifier>

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        loadForModifiers(snapshot ?: defaults)
    }
}
