package pl.norririo.treespot.guideCommon.category

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

sealed class Category {

    data class Child(val id: Int, val name: String, val type: CategoryType) : Category()

    data class Parent(
        val id: Int,
        val name: String,
        val type: CategoryType,
        val isExpanded: Boolean,
        val childrenOpen: Boolean,
        val children: List<Child>,
        val icon: String? = null
    ) : Category() {
        fun getIconPhoto(size: ImageSize): Photo = Photo.Url(icon.orEmpty())
    }
}

sealed class CategoryHierarchy {
    class Single(val childCategories: List<Category.Child>) : CategoryHierarchy()
    class Double(val categories: List<Category.Parent>) : CategoryHierarchy()
}
