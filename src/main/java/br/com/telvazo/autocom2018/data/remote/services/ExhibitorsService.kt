/*
 * Declares the Retrofit calls for exhibitors: listing them, reading and adding notes, uploading
 * and removing files, and toggling favourite and visited marks. Each toggle pairs a form-encoded
 * POST that sets the mark with a DELETE that clears it. The DELETE sends the exhibitor id in the
 * query string because these DELETE calls have no body.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.ExhibitorNoteResponse
import br.com.telvazo.autocom2018.data.remote.models.ExhibitorResponse
import br.com.telvazo.autocom2018.data.remote.models.PictureResponse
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

interface ExhibitorsService {

    @GET("getExhibitors")
    fun getExhibitors(): Single<List<ExhibitorResponse>>

    @GET("getExhibitorNotes")
    fun getExhibitorNotes(@Query("exhibitor_id") id: String): Single<ExhibitorNoteResponse>

    @POST("addNoteToExhibitor")
    @FormUrlEncoded
    fun addNoteToExhibitor(
        @Field("exhibitor_id") id: String,
        @Field("note") note: String
    ): Single<Any>

    @POST("addFile")
    @Multipart
    fun addFile(
        @Part picture: MultipartBody.Part?,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<PictureResponse>


    @DELETE("removeFile")
    fun removeFile(@Query("file_id") id: String): Single<Any>

    @POST("favoriteExhibitor")
    @FormUrlEncoded
    fun favoriteExhibitor(@Field("exhibitor_id") id: String): Single<Any>

    @DELETE("unFavoriteExhibitor")
    fun unFavoriteExhibitor(@Query("exhibitor_id") id: String): Single<Any>

    @POST("visitExhibitor")
    @FormUrlEncoded
    fun visitExhibitor(@Field("exhibitor_id") id: String): Single<Any>

    @DELETE("unVisitExhibitor")
    fun unVisitExhibitor(@Query("exhibitor_id") id: String): Single<Any>

}
