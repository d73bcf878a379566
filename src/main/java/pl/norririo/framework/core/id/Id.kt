package pl.norririo.framework.core.id

/**
 * Identifies one entity of the guide by its database id.
 */
interface Id {
    val value: Int
}
