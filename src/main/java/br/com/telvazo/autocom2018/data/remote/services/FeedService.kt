/*
 * Pages through feed posts and their comments, creates and removes posts, and likes or unlikes
 * them. Creating a post is multipart with an optional picture, likes and comments go as form
 * fields, and the DELETE calls pass the post id as a query parameter.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.CommentResponse
import br.com.telvazo.autocom2018.data.remote.models.PostResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface FeedService {

    /**
     * The page number is passed through unchanged, and the server decides how pages are counted.
     */
    @GET("getPosts")
    fun getPosts(
        @Query("page") page: Int
    ): Single<List<PostResponse>>

    @Multipart
    @POST("addPost")
    fun createPost(
        @Part picture: MultipartBody.Part?,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<Any>

    @POST("likePost")
    @FormUrlEncoded
    fun likePost(@Field("post_id") postId: String): Single<Any>

    @DELETE("unLikePost")
    fun unlikePost(@Query("post_id") postId: String): Single<Any>

    @DELETE("removePost")
    fun removePost(@Query("post_id") postId: String): Single<Any>

    @GET("getComments")
    fun getComments(
        @Query("page") page: Int,
        @Query("post_id") postId: String
    ): Single<List<CommentResponse>>

    /**
     * Unlike the other write calls here, this one parses the reply into the newly created
     * CommentResponse.
     */
    @POST("commentPost")
    @FormUrlEncoded
    fun commentPost(
        @Field("post_id") postId: String,
        @Field("comment") comment: String
    ): Single<CommentResponse>

}
