/*
 * Shows a list of Photo items as full-size, center-cropped pages in a ViewPager2 that the fragment
 * creates itself. The placeholder and the auto-scroll interval come from its arguments. Photos can
 * be handed over with load before or after the view exists, because the adapter reads the shared
 * photos list on every bind. While the fragment is resumed, a runnable posted on the main looper
 * moves one page forward per interval and wraps to the first page; onPause removes it.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo

class PhotoPagerFragment : Fragment() {

    private var photos: List<Photo> = emptyList()
    private var onItemClick: ((position: Int) -> Unit)? = null
    private var pager: ViewPager2? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * This is read from the arguments on each access, and requireArguments throws if the fragment
     * was created without arguments; a value of 0 or below turns auto-advance off.
     */
    private val interval get() = requireArguments().getLong(INTERVAL)

    private val advance = object : Runnable {
        override fun run() {
            // With 3 photos on page 2, (2 + 1) % 3 goes back to page 0; with 0 or 1 photos the
            // page stays put, so the modulo never divides by zero.
            pager?.let { if (photos.size > 1) it.currentItem = (it.currentItem + 1) % photos.size }
            // It re-posts itself, so it keeps ticking until onPause removes it.
            handler.postDelayed(this, interval)
        }
    }

    fun load(photos: List<Photo>) {
        this.photos = photos
        // Before onCreateView, or after onDestroyView, pager is null and only the list is stored;
        // the adapter picks the list up on its next bind.
        pager?.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ViewPager2(requireContext()).apply { adapter = PhotoAdapter() }.also { pager = it }

    override fun onResume() {
        super.onResume()
        if (interval > 0) handler.postDelayed(advance, interval)
    }

    override fun onPause() {
        // This undoes the post from onResume, so a paused fragment never moves its pager.
        handler.removeCallbacks(advance)
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not hold the destroyed view; advance and load both check it
        // for null.
        pager = null
        super.onDestroyView()
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read once, when onCreateView creates the adapter.
         */
        private val placeholder = requireArguments().getInt(PLACEHOLDER)

        override fun getItemCount() = photos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // The position is looked up at click time, not captured at bind, so it follows moves
            // in the adapter; it can be NO_POSITION (-1) while the holder is being removed.
            return object : RecyclerView.ViewHolder(image) {}.also { holder ->
                image.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            // For URL photos each bind sets a new tag on the view, so a recycled view ignores a
            // late bitmap meant for its previous photo.
            photos[position].load(image).addPlaceholder(placeholder).loadInto(image)
        }
    }

    internal companion object {
        const val PLACEHOLDER = "placeholder"
        const val INTERVAL = "interval"
    }
}
