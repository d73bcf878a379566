/*
 * Wires a SearchView to one query callback and recolors its text, hint and icons. It also lets the
 * back button collapse the search item while the item is expanded.
 */
package pl.norririo.treespot.appGuide.base

import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class SearchViewFacade(private val searchView: SearchView, private val onQuery: (String) -> Unit) {

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the event as handled; a submit and each edit both reach the
            // same callback.
            override fun onQueryTextSubmit(query: String) = true.also { onQuery(query) }
            override fun onQueryTextChange(newText: String) = true.also { onQuery(newText) }
        })
    }

    fun prepareSearchView(textColor: Int, hintColor: Int, iconColor: Int) {
        // The ids come from the imported appcompat R and name the SearchView's inner views.
        val text = searchView.findViewById<TextView>(R.id.search_src_text)
        // A value of -1 leaves that color unchanged.
        if (textColor != -1) text.setTextColor(textColor)
        if (hintColor != -1) text.setHintTextColor(hintColor)
        if (iconColor != -1) listOf(R.id.search_button, R.id.search_close_btn)
            .forEach { searchView.findViewById<ImageView>(it).setColorFilter(iconColor) }
    }

    fun collapseOnBack(menuItem: MenuItem, activity: FragmentActivity, owner: LifecycleOwner, onChanged: (Boolean) -> Unit) {
        // Starts enabled only if the item is already expanded, so back is not swallowed while the
        // item is collapsed.
        val callback = object : OnBackPressedCallback(menuItem.isActionViewExpanded) {
            override fun handleOnBackPressed() {
                menuItem.collapseActionView()
            }
        }
        // Registered with the owner, so it is removed when that lifecycle is destroyed.
        activity.onBackPressedDispatcher.addCallback(owner, callback)
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true lets the expand and the collapse go ahead.
            override fun onMenuItemActionExpand(item: MenuItem) = true.also { changed(true) }
            override fun onMenuItemActionCollapse(item: MenuItem) = true.also { changed(false) }

            // Keeps the back callback in step with the item, so back only collapses the item while
            // it is expanded.
            private fun changed(expanded: Boolean) {
                callback.isEnabled = expanded
                onChanged(expanded)
            }
        })
    }
}
