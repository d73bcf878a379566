package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/**
 * An image shown by the guide: a bundled drawable or a picture on the web.
 */
sealed class Photo {

    class Resource(val resId: Int) : Photo()

    class Url(val url: String) : Photo()

    fun load(view: View): Request = Request(this, view.context)

    fun load(context: Context): Request = Request(this, context)

    class Request(private val photo: Photo, private val context: Context) {
        private var placeholder: Int? = null

        fun addPlaceholder(resId: Int): Request = apply { placeholder = resId }

        /**
         * A URL photo shows the placeholder until its bytes are fetched and decoded off the main
         * thread; the bitmap is set only if the view still waits for this URL.
         */
        fun loadInto(imageView: ImageView) {
            when (photo) {
                is Resource -> imageView.setImageResource(photo.resId)
                is Url -> {
                    placeholder?.let { imageView.setImageResource(it) } ?: imageView.setImageDrawable(null)
                    imageView.tag = photo.url
                    val url = photo.url
                    if (url.isEmpty()) return
                    loader.execute {
                        val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                        if (bitmap != null) mainHandler.post { if (imageView.tag == url) imageView.setImageBitmap(bitmap) }
                    }
                }
            }
        }
    }

    private companion object {
        val loader = Executors.newFixedThreadPool(2)
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
