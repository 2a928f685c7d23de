package br.com.telvazo.autocom2018.data

import java.io.Serializable

/**
 * A feed post as shown in the feed and comments screens. Serializable so it can travel as an
 * Intent extra; picture and video count as absent when null or empty.
 */
data class FeedItem(
        val id: String,
        val userImage: String?,
        val date: String,
        var isExpanded: Boolean,
        val userName: String,
        var likesNumber: Int,
        var liked: Boolean,
        val commentsNumber: Int,
        val body: String?,
        val video: String?,
        val image: String?,
        val deletable: Boolean
) : Serializable {

    val name: String get() = userName

    val userPicture: String? get() = userImage

    val textContent: String? get() = body

    val canDelete: Boolean get() = deletable

    val pictureContent: String? get() = if (hasPicture()) image else null

    val videoContent: String? get() = if (hasVideo()) video else null

    val isLiked: Boolean get() = liked

    /**
     * Setting it also moves likesNumber by one when the state changes, so an optimistic like and
     * its undo keep the shown count in step.
     */
    var like: Boolean
        get() = liked
        set(value) {
            if (value != liked) likesNumber += if (value) 1 else -1
            liked = value
        }

    fun hasMsg() = !body.isNullOrEmpty()

    fun hasPicture() = !image.isNullOrEmpty()

    fun hasVideo() = !video.isNullOrEmpty()
}
