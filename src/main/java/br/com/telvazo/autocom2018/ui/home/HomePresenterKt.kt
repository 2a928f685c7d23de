/*
 * The page index that loadFeed treats as a fresh, list-clearing load.
 */
package br.com.telvazo.autocom2018.ui.home

const val INITIAL_PAGE = 0
