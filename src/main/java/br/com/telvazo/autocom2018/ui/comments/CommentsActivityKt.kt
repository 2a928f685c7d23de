/*
 * Builds the intent that opens CommentsActivity, with the post stored under the extra key that
 * onCreate casts back to FeedItem.
 */
@file:JvmName("CommentsActivityKt")

package br.com.telvazo.autocom2018.ui.comments

import android.content.Context
import android.content.Intent
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.FeedItem
import org.jetbrains.anko.intentFor

fun Context.createCommentsIntent(feedItem: FeedItem) : Intent
        = intentFor<CommentsActivity>(Constants.EXTRA_FEED to feedItem)
