/*
 * Loads and changes feed posts and comments through a FeedService built once on first use, with
 * the cookie and app-token interceptors against the feed base url. getPosts, getComments and
 * commentPost convert server responses into FeedItem and CommentItem with toModel inside the
 * Single, so their callers never see response types. The other calls return the service's Single
 * unchanged.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.CommentItem
import br.com.telvazo.autocom2018.data.FeedItem
import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.toModel
import br.com.telvazo.autocom2018.data.remote.services.FeedService
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody

object FeedRemoteDataSource {

    private val mService =
            ServiceGenerator.createService(FeedService::class.java, listOf(AddCookieInterceptor(), AppTokenInterceptor()), "https://events-api.example/webservices/feed/")

    fun getPosts(page: Int): Single<List<FeedItem>> =
            mService.getPosts(page).map {
                // Each post response becomes one FeedItem, in the same order, and an empty page
                // gives an empty list.
                it.map { postResponse ->
                    postResponse.toModel()
                }
            }

    fun commentPost(postId: String, comment: String): Single<CommentItem> =
            mService.commentPost(postId, comment).map { it.toModel() }

    /**
     * Delegates to the service's removePost, so the public name differs from the service method.
     */
    fun deletePost(postId: String): Single<Any> =
            mService.removePost(postId)

    fun likePost(postId: String): Single<Any> =
            mService.likePost(postId)

    fun unlikePost(postId: String): Single<Any> =
            mService.unlikePost(postId)

    fun getComments(page: Int, postId: String): Single<List<CommentItem>> =
            mService.getComments(page, postId).map {
                it.map { commentResponse ->
                    commentResponse.toModel()
                }
            }

    fun createPost(picture: MultipartBody.Part?, message: Map<String, @JvmSuppressWildcards RequestBody>): Single<Any> =
            mService.createPost(picture, message)

}
