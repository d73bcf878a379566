/*
 * Wraps a Category.Child so the expandable adapter can hold it as a child item.
 */
package pl.norririo.treespot.appGuide.place.category.view

import pl.norririo.treespot.guideCommon.category.Category

class CategoryHierarchyChild(val child: Category.Child)
