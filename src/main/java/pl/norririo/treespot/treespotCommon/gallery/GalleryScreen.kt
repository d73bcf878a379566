/*
 * Shows photos full screen as pages the user swipes through. show opens a fullscreen dialog whose
 * only content is a ViewPager2. The inner adapter reads the outer photos list for the page count
 * and for each page's image and caption. Pages are built in code, each a vertical layout with the
 * image above its caption.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.view_utils_library.dipF

class GalleryScreen(private val photos: List<PhotoWithDescription>) {

    fun show(context: Context) {
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(ViewPager2(context).apply { adapter = PageAdapter() })
            show()
        }
    }

    private class PageHolder(val image: ImageView, val description: TextView, page: LinearLayout) :
        RecyclerView.ViewHolder(page)

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = photos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val context = parent.context
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            val description = TextView(context).apply {
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                // 16 dp converted to whole pixels.
                val padding = dipF(context, 16).toInt()
                setPadding(padding, padding, padding, padding)
            }
            val page = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // ViewPager2 requires every page to match its parent in both directions and throws
                // otherwise.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // A height of 0 with weight 1 gives the image all the height the caption leaves
                // free.
                addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(description)
            }
            return PageHolder(image, description, page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val photo = photos[position]
            // The holder's image view is passed to the photo both to start the load and as its
            // target.
            photo.photo.load(holder.image).loadInto(holder.image)
            holder.description.text = photo.description
        }
    }
}
