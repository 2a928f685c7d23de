package br.com.telvazo.autocom2018.data.remote.models

/**
 * @param userId
the user id
@param id
the post id
@param title
the post title
@param body
the post body
 */
data class PostsResponse(
        var userId: Int = 0,
        var id: Int = 0,
        var title: String? = null,
        var body: String? = null
)
