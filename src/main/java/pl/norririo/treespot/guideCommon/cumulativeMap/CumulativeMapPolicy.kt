package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Bundle
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import java.io.Serializable

/**
 * What the cumulative map loads and how its camera moves to what was loaded.
 */
class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    vararg loadPolicies: CumulativeMapLoadPolicy
) : Serializable {

    val loadPolicies: List<CumulativeMapLoadPolicy> = loadPolicies.toList()

    companion object {
        /** Every place and every trip, the camera fitted to the places. */
        fun createDefault(padding: Int): CumulativeMapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPlaces(padding, DEFAULT_ZOOM, false),
            CumulativeMapLoadPolicy.Places(listOf()),
            CumulativeMapLoadPolicy.Trip(listOf())
        )

        private const val DEFAULT_ZOOM = 15.0
    }
}

sealed class CumulativeMapLoadPolicy(val modifiers: List<ItemModifier>) : Serializable {
    class Places(modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy(modifiers)
    class Trip(modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy(modifiers)
    class Events(modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy(modifiers)
}

/**
 * [ToPlaces] fits the camera to the loaded places (zoom is used when only one is loaded), [ToTrips]
 * to the loaded trips; padding is in pixels. With animate false the camera jumps there.
 */
sealed class CumulativeMapAnimatePolicy(val padding: Int, val animate: Boolean) : Serializable {
    class ToPlaces(padding: Int, val zoom: Double, animate: Boolean) : CumulativeMapAnimatePolicy(padding, animate)
    class ToTrips(padding: Int, animate: Boolean) : CumulativeMapAnimatePolicy(padding, animate)
}

private const val POLICY_KEY = "cumulativeMapPolicy"

fun Bundle.putCumulativeMapPolicy(policy: CumulativeMapPolicy): Bundle = apply { putSerializable(POLICY_KEY, policy) }

val Bundle.cumulativeMapPolicy: CumulativeMapPolicy?
    get() = getSerializable(POLICY_KEY) as? CumulativeMapPolicy
