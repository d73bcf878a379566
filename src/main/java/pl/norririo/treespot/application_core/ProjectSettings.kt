/*
 * Holds app-wide constants: a category id and a store page link.
 */
package pl.norririo.treespot.application_core

object ProjectSettings {
    val TOURIST_ATTRACTIONS_CATEGORY_ID = 7

    val APPLICATION_GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"

}
