/*
 * Maps a server comment onto a CommentItem, taking picture and userName from the nested user.
 */
@file:JvmName("CommentResponseKt")

package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat

fun CommentResponse.toModel() = CommentItem (
        id = id,
        picture = user.picture,
        comment = comment,
        date = date.changeDateFormat(
                Constants.SERVER_DATE_FORMAT,
                Constants.DATE_TEXT_FORMAT
        ),
        userName = user.name,
        canDelete = can_delete
)
