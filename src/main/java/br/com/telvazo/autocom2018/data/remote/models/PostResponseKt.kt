/*
 * Builds the feed item shown for a server post, copying the author's name and picture, counters,
 * text and media, converting the date from the server format to the text format, and starting
 * collapsed.
 */
package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat

fun PostResponse.toModel() = FeedItem(
        id = this.id,
        userImage = this.user.picture,
        date = this.date.changeDateFormat(
                Constants.SERVER_DATE_FORMAT,
                Constants.DATE_TEXT_FORMAT
        ),
        isExpanded = false,
        userName = this.user.name,
        likesNumber = this.likes_count,
        liked = this.liked,
        commentsNumber = this.comments_count,
        body = this.message,
        video = this.video,
        image = this.picture,
        deletable = this.can_delete
)
