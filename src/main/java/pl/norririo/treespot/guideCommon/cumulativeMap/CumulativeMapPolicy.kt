package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Bundle
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import java.io.Serializable

class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    vararg loadPolicies: CumulativeMapLoadPolicy
) : Serializable {

    val loadPolicies: List<CumulativeMapLoadPolicy> = loadPolicies.toList()

    companion object {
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

sealed class CumulativeMapAnimatePolicy(val padding: Int, val animate: Boolean) : Serializable {
    class ToPlaces(padding: Int, val zoom: Double, animate: Boolean) : CumulativeMapAnimatePolicy(padding, animate)
    class ToTrips(padding: Int, animate: Boolean) : CumulativeMapAnimatePolicy(padding, animate)
}

private const val POLICY_KEY = "cumulativeMapPolicy"

fun Bundle.putCumulativeMapPolicy(policy: CumulativeMapPolicy): Bundle = apply { putSerializable(POLICY_KEY, policy) }

val Bundle.cumulativeMapPolicy: CumulativeMapPolicy?
    get() = getSerializable(POLICY_KEY) as? CumulativeMapPolicy
