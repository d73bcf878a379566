package pl.norririo.treespot.guideCommon.article

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class Article(
    override val id: ItemId,
    override val name: String,
    override val photo: Photo?
) : BaseItem

data class ArticleDetail(
    val name: String,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>
)
