@file:JvmName("CommentResponseKt")

package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat

fun CommentResponse.toModel() = CommentItem (
        id = id,
        picture = user.picture,
        comment = comment,
        date = date.changeDateFormat(
                "dd/MM/yyyy HH:mm",
                "dd 'de' MMMM • HH:mm"
        ),
        userName = user.name,
        canDelete = can_delete
)
