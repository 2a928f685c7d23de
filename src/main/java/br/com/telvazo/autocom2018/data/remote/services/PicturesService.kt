/*
 * Lists, uploads and deletes pictures, and fetches the available borders.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.BorderResponse
import br.com.telvazo.autocom2018.data.remote.models.PictureResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface PicturesService {

    @GET("getPictures")
    fun getPictures(): Single<List<PictureResponse>>

    /**
     * The picture is the only part in this request, and the reply carries no typed result, so
     * callers see only success or error.
     */
    @Multipart
    @POST("addPicture")
    fun addPicture(@Part picture: MultipartBody.Part?): Single<Any>

    /**
     * The picture id goes in the query string, as it does for the other DELETE calls in these
     * services.
     */
    @DELETE("removePicture")
    fun removePicture(@Query("picture_id") pictureId: String): Single<Any>


    @GET("getBorders")
    fun getBorders(): Single<List<BorderResponse>>

}
