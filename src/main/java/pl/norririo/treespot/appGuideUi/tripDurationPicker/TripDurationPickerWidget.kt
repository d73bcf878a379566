/*
 * Binds a ProgressRangePicker to a TextView that shows the picked trip duration, starting from the
 * representation's pickedFrom and pickedTo. DurationRangePickerAdapter turns the handles into
 * Minute values over 0 to longestTripDuration. The widget reports those values as an
 * ItemModifier.Duration, or tells whether the whole range is still selected.
 */
package pl.norririo.treespot.appGuideUi.tripDurationPicker

import android.widget.TextView
import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class TripDurationPickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    private val durationRepresentation: ModifierViewRepresentation.TripDuration
) {

    private val longestTripDurationInMin = durationRepresentation.longestTripDuration

    /**
     * The range starts at zero, so 100% maps to exactly longestTripDurationInMin.
     */
    private val rangePickerAdapter =
        DurationRangePickerAdapter(progressPicker, Minute(0L), longestTripDurationInMin)

    init {
        // Each percent change rewrites the label as "left - right", using
        // Minute.textMinuteFormatter for both ends.
        progressPicker.setRangePercentListener {
            val leftValue = rangePickerAdapter.getLeftValue()
            val rightValue = rangePickerAdapter.getRightValue()
            progressText.text = "${leftValue.toString(Minute.textMinuteFormatter)} - ${rightValue.toString(Minute.textMinuteFormatter)}"
        }

        val pickedFrom = durationRepresentation.pickedFrom
        val pickedTo = durationRepresentation.pickedTo

        // The listener is registered before this call, so if setRange notifies it, the label shows
        // the initial range at once.
        progressPicker.setRange(
            rangePickerAdapter.getPercentForValue(pickedFrom),
            rangePickerAdapter.getPercentForValue(pickedTo)
        )
    }

    /**
     * True only when the handles span the full range; for example, 0% and 100% give 0 and
     * longestTripDuration minutes.
     */
    fun isDefault(): Boolean = rangePickerAdapter.getLeftValue().value == 0L && rangePickerAdapter.getRightValue().value == longestTripDurationInMin.value

    fun getItemModifier(): ItemModifier = ItemModifier.Duration(
        rangePickerAdapter.getLeftValue(),
        rangePickerAdapter.getRightValue()
    )
}
