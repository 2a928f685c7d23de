package br.com.telvazo.autocom2018.data.remote.models

/**
 * @param id
the post id
@param message
the text message
@param date
the complete date
@param picture
the post picture
@param video
the post video
@param likes_count
the likes count
@param liked
whether the user liked this post
@param comments_count
the comments count
@param can_delete
whether the user can delete this post
@param user
the post author
 */
data class PostResponse(
        var id: String,
        var message: String?,
        var date: String,
        var picture: String,
        var video: String,
        var likes_count: Int,
        var liked: Boolean,
        var comments_count: Int,
        var can_delete: Boolean,
        var user: UserPostResponse)
