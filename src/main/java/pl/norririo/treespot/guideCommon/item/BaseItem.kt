package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.photo_utils_library.Photo

/**
 * What every listed item of the guide has: its id, its name and its main photo, if any.
 */
interface BaseItem {
    val id: ItemId
    val name: String
    val photo: Photo?
}
