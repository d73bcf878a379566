package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.photo_utils_library.Photo

interface BaseItem {
    val id: ItemId
    val name: String
    val photo: Photo?
}
