/*
 * An image that callers switch between a filled and an empty favourites icon to match an item's
 * state. It starts empty and is tinted once with the theme's primary colour.
 */
package pl.norririo.treespot.appGuideUi.favourites

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import pl.norririo.framework.core.extensions.getAttrColorRes
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.treespot.appGuideUi.R

class FavouritesView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    init {
        setImageResource(R.drawable.ic_favourites_empty)
        setTintColorResource(this, getAttrColorRes(context, R.attr.colorPrimary))
    }

    fun renderInFavourites() {
        setImageResource(R.drawable.ic_favourites)
    }

    fun renderNotInFavourites() {
        setImageResource(R.drawable.ic_favourites_empty)
    }

}
