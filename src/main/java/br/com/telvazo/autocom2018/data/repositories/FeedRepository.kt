/*
 * Forwards feed calls for posts, comments and likes straight to the remote source, with no caching
 * or mapping. Only createPost does work of its own, building an optional media part and a message
 * form part before the upload.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.data.remote.datasources.FeedRemoteDataSource

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object FeedRepository {
    fun getPosts(page: Int): Single<List<FeedItem>> = FeedRemoteDataSource.getPosts(page)

    fun getComments(page: Int, postId: String): Single<List<CommentItem>> =
        FeedRemoteDataSource.getComments(page, postId)

    fun deletePost(postId: String) = FeedRemoteDataSource.deletePost(postId)

    fun likePost(postId: String) = FeedRemoteDataSource.likePost(postId)

    fun unlikePost(postId: String) = FeedRemoteDataSource.unlikePost(postId)

    fun commentPost(postId: String, comment: String): Single<CommentItem> =
        FeedRemoteDataSource.commentPost(postId, comment)

    fun createPost(message: String, picture: File?, isImage: Boolean): Single<Any> {
        // With no picture, requestData stays null and the post is sent with only the message part.
        val requestData = picture?.let {
            MultipartBody.Part.createFormData(
                if (isImage) "picture" else "video", picture.name,
                RequestBody.create(
                    MediaType.parse(
                        if (isImage) "image/*" else "video/*"
                    ), picture
                )
            )
        } ?: null
        val body: MutableMap<String, RequestBody> = mutableMapOf()
        // The message goes as a plain form field in the part map, sent alongside the media part.
        body["message"] = RequestBody.create(MultipartBody.FORM, message)

        return FeedRemoteDataSource.createPost(requestData, body)
    }
}
