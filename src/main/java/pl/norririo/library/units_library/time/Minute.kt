/*
 * Minute and Second wrap whole-number durations and format through a formatter that the caller
 * passes in; Second formats by converting to whole minutes.
 */
package pl.norririo.library.units_library.time

data class Minute(val value: Long) : java.io.Serializable {

    fun toString(formatter: (Minute) -> String): String = formatter(this)

    companion object {
        val textMinuteFormatter: (Minute) -> String = { "${it.value} min" }
    }
}

data class Second(val value: Long) {

    fun toString(formatter: (Second) -> String): String = formatter(this)

    companion object {
        // Integer division drops the remainder, so 119 seconds prints as 1 min.
        val textMinuteFormatter: (Second) -> String = { Minute(it.value / 60).toString(Minute.textMinuteFormatter) }
    }
}
