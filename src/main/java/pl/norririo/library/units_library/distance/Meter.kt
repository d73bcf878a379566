/*
 * Wraps a distance in whole meters and formats it through a formatter that the caller passes in.
 */
package pl.norririo.library.units_library.distance

data class Meter(val value: Long) {

    fun toString(formatter: (Meter) -> String): String = formatter(this)

    companion object {
        // 999 prints as 999 m, and 1500 prints as 1.5 km; the US locale keeps the decimal dot.
        val textKmMeterFormatter: (Meter) -> String = {
            if (it.value < 1000) "${it.value} m" else String.format(java.util.Locale.US, "%.1f km", it.value / 1000.0)
        }
    }
}
