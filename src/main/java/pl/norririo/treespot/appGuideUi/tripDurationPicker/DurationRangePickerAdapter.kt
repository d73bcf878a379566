/*
 * Converts between a ProgressRangePicker's percent handles and Minute values over the span
 * maxValue minus minValue. Percent times span over 100 gives minutes, truncated by toLong.
 */
package pl.norririo.treespot.appGuideUi.tripDurationPicker

import pl.norririo.library.units_library.time.Minute
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker

class DurationRangePickerAdapter(
    val rangePicker: ProgressRangePicker,
    minValue: Minute,
    maxValue: Minute
) {

    private val wholeSpectrum = (maxValue.value - minValue.value).toLong()

    fun getLeftValue(): Minute = Minute((rangePicker.currentPercentRange.leftValue * wholeSpectrum / 100.0).toLong())
    fun getRightValue(): Minute = Minute((rangePicker.currentPercentRange.rightValue * wholeSpectrum / 100.0).toLong())

    /**
     * This is the inverse mapping. With a 600-minute span, 150 minutes gives 150 / 600 * 100 = 25,
     * truncated by toInt.
     */
    fun getPercentForValue(minute: Minute): Int = (minute.value.toDouble() / wholeSpectrum * 100).toInt()

}
