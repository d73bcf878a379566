/*
 * Writes and reads a destination id under one extras key; reading a bundle that lacks the key
 * returns 0.
 */
package pl.norririo.treespot.powiat_otwocki.navigation.singleStack

import android.os.Bundle

private const val NAVIGATION_DESTINATION = "navigationDestination"

fun Bundle.putNavigationDestination(destId: Int) = putInt(NAVIGATION_DESTINATION, destId)

fun Bundle.getNavigationDestination(): Int = getInt(NAVIGATION_DESTINATION)
