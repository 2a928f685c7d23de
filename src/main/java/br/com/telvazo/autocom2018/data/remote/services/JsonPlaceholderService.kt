/*
 * Declares a single GET on the "posts" path that returns a list of PostsResponse.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import io.reactivex.Single
import retrofit2.http.GET

interface JsonPlaceholderService {

    @GET("posts")
    fun getPosts(): Single<List<PostsResponse>>

}
