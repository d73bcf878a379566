/*
 * An image view that asks a UserLocationViewModel to locate the user when it is clicked.
 */
package pl.norririo.treespot.appGuide.location.locationButton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.view_utils_library.onClick

class UserLocationButton(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * Replaces any earlier click listener on the button.
     */
    fun prepareUserLocationButton(viewModel: UserLocationViewModel) = onClick { viewModel.locateUser() }
}
