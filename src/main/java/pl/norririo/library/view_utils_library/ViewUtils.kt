/*
 * Small helpers for views: click and visibility shortcuts, color and tint loading from resources,
 * and dp-to-pixel conversion.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    // GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = View.GONE
}

fun View.setVisibilityBoolean(visible: Boolean) = if (visible) showView() else hideView()

/**
 * requireNotNull throws IllegalArgumentException when the context is null, for example from a
 * detached fragment.
 */
fun loadColor(context: Context?, colorRes: Int): Int = ContextCompat.getColor(requireNotNull(context), colorRes)

/**
 * The JvmName keeps this extension's JVM signature apart from the top-level loadColor above, which
 * has the same parameter types.
 */
@JvmName("loadColorFrom")
fun Context.loadColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun setTintColorResource(view: ImageView, colorRes: Int) =
    ImageViewCompat.setImageTintList(view, ContextCompat.getColorStateList(view.context, colorRes))

/**
 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, which rounds to 5.
 */
fun Fragment.dip(value: Int): Int = dipF(requireContext(), value).roundToInt()

fun dipF(context: Context, value: Int): Float = dipF(context, value.toFloat())

fun dipF(context: Context, value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

fun Context.longToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
