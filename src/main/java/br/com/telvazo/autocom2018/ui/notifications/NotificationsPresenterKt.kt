/*
 * Number of the first feed page, which clears and restarts the list.
 */
@file:JvmName("NotificationsPresenterKt")

package br.com.telvazo.autocom2018.ui.notifications

internal const val INITIAL_PAGE = 0
