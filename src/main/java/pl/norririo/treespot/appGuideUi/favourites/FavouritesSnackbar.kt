/*
 * Shows long-duration snackbars saying an item was added to or removed from favourites. The
 * "added" message can carry a "see" action that runs the caller's planner callback. With no anchor
 * view, the snackbar attaches to the activity's content view. That needs the context to be an
 * Activity, otherwise the cast throws. With an anchor view, it attaches to that view instead. Both
 * overloads of prepareSnackbar end in setAndGetSnackbar, which sets the action text colour, the
 * background colour and 0.9 alpha.
 */
package pl.norririo.treespot.appGuideUi.favourites

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.norririo.framework.core.extensions.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuideUi.R

class FavouritesSnackbar(private val context: Context, private val view: View? = null) {

    /**
     * By default the action text is white and the background is the theme's primary colour.
     * Passing setAction as false shows the message without the "see" button, so startPlanner is
     * never called.
     */
    fun showAdded(
        textColor: Int = loadColor(context, R.color.white),
        backgroundColor: Int = loadColor(context, getAttrColorRes(context, R.attr.colorPrimary)),
        setAction: Boolean = true,
        startPlanner: () -> Unit
    ) {
        if (view == null) {
            prepareSnackbar(R.string.added_to_favorites, textColor, backgroundColor).apply {
                if (setAction)
                    setAction(context.getString(R.string.see), View.OnClickListener { startPlanner() })
                show()
            }
        } else {
            prepareSnackbar(R.string.added_to_favorites, view, textColor, backgroundColor).apply {
                if (setAction)
                    setAction(context.getString(R.string.see), View.OnClickListener {
                        startPlanner()
                    })
                show()
            }
        }
    }

    fun showRemoved(
        textColor: Int = loadColor(context, R.color.white),
        backgroundColor: Int = loadColor(context, getAttrColorRes(context, R.attr.colorPrimary))
    ) {
        if (view == null) {
            prepareSnackbar(R.string.removed_from_favorites, textColor, backgroundColor).show()
        } else {
            prepareSnackbar(R.string.removed_from_favorites, view, textColor, backgroundColor).show()
        }
    }

    fun prepareSnackbar(text: Int, textColor: Int, backgroundColor: Int): Snackbar {
        return Snackbar.make(
            (context as Activity).findViewById(android.R.id.content),
            context.getString(text),
            Snackbar.LENGTH_LONG
        ).let {
            setAndGetSnackbar(it, textColor, backgroundColor)
        }
    }

    fun prepareSnackbar(text: Int, view: View, textColor: Int, backgroundColor: Int): Snackbar {
        return Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG).let {
            setAndGetSnackbar(it, textColor, backgroundColor)
        }
    }

    private fun setAndGetSnackbar(snackbar: Snackbar, textColor: Int, backgroundColor: Int): Snackbar {
        return snackbar.apply {
            // textColor only colours the action button. The message text keeps the snackbar's
            // default colour.
            setActionTextColor(textColor)
            view.setBackgroundColor(backgroundColor)
            view.alpha = .9f
        }
    }
}
