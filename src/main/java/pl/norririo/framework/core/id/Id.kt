/*
 * Declares a type that exposes a single integer value.
 */
package pl.norririo.framework.core.id

interface Id {
    val value: Int
}
