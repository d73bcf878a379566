/*
 * Reads and writes a category id and a slug in a Bundle; the put functions return the same bundle
 * for chaining.
 */
package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val CATEGORY_ID_KEY = "categoryId"
private const val SLUG_KEY = "slug"

fun Bundle.putCategoryId(categoryId: Int): Bundle = apply { putInt(CATEGORY_ID_KEY, categoryId) }

/**
 * Returns -1 when no category id was put.
 */
fun Bundle.getCategoryId(): Int = getInt(CATEGORY_ID_KEY, -1)

fun Bundle.putSlug(slug: String): Bundle = apply { putString(SLUG_KEY, slug) }

/**
 * Returns null when no slug was put.
 */
fun Bundle.getSlug(): String? = getString(SLUG_KEY)
