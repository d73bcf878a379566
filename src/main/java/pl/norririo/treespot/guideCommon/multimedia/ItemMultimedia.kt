/*
 * Multimedia attached to an item, with one concrete kind: an image with a URL and a description.
 * Each entry carries an optional role, and filterNoRole picks out the entries that have none.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

sealed class ItemMultimedia(val role: String?) {

    sealed class ScaledPhoto(role: String?) : ItemMultimedia(role) {

        class Image(val url: String, val description: String, role: String?) : ScaledPhoto(role) {
            /**
             * The photo is built from the URL alone and keeps the description next to it.
             */
            fun getWithDescription(size: ImageSize): PhotoWithDescription = PhotoWithDescription(Photo.Url(url), description)
        }
    }
}

/**
 * PlaceRepository's getMultimedia turns an empty role column into null, so images with a blank
 * role are also kept here.
 */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role == null }
