package pl.norririo.framework.treespot_database

/** The kinds of item in the database's item table, with their type ids. */
enum class ItemType(val id: Int) {
    Place(1), Trip(2), Article(3), Event(4)
}
