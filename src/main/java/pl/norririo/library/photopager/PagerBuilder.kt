/*
 * Collects a placeholder and an auto-scroll interval, then packs both into the arguments of a new
 * PhotoPagerFragment.
 */
package pl.norririo.library.photopager

import androidx.core.os.bundleOf

class PagerBuilder {
    private var placeholder = 0
    private var intervalMs = 0L

    fun setPlaceholder(resId: Int): PagerBuilder = apply { placeholder = resId }

    /**
     * Disabling stores 0, which the fragment reads as no auto-advance.
     */
    fun setScrollable(enabled: Boolean, intervalMs: Long): PagerBuilder =
        apply { this.intervalMs = if (enabled) intervalMs else 0L }

    fun build(): PhotoPagerFragment = PhotoPagerFragment().apply {
        arguments = bundleOf(PhotoPagerFragment.PLACEHOLDER to placeholder, PhotoPagerFragment.INTERVAL to intervalMs)
    }
}
