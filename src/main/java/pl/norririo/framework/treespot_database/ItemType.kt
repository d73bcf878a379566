/*
 * Maps each item kind to the integer stored in item.type.
 */
package pl.norririo.framework.treespot_database

enum class ItemType(val id: Int) {
    Place(1), Trip(2), Article(3), Event(4)
}
