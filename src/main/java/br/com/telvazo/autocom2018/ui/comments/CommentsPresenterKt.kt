/*
 * Holds the page constant shared by the comments classes.
 */
@file:JvmName("CommentsPresenterKt")

package br.com.telvazo.autocom2018.ui.comments

const val INITIAL_PAGE = 0
