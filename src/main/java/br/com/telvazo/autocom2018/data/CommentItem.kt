package br.com.telvazo.autocom2018.data

import java.io.Serializable

/**
 * A comment on a feed post; date is already formatted for display.
 */
data class CommentItem(
        val id: String,
        val picture: String?,
        val comment: String,
        val date: String,
        val userName: String,
        val canDelete: Boolean
) : Serializable {

    val userPicture: String? get() = picture

    val name: String get() = userName

    val msg: String get() = comment
}
