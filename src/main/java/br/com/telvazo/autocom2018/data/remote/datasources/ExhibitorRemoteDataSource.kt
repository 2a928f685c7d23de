/*
 * Wraps an ExhibitorsService, built once on first use with the cookie and app-token interceptors
 * against the exhibitors base url, and passes every call straight through. Visiting and favoriting
 * are separate add and remove calls rather than toggles, so the caller must know the current state
 * to pick the right one. Notes are read as one ExhibitorNoteResponse for a given exhibitor and
 * added as plain text. Files are uploaded as multipart and removed by id.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.ExhibitorNoteResponse
import br.com.telvazo.autocom2018.data.remote.models.ExhibitorResponse
import br.com.telvazo.autocom2018.data.remote.models.PictureResponse
import br.com.telvazo.autocom2018.data.remote.services.ExhibitorsService
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody

object ExhibitorRemoteDataSource {
    private val mService =
            ServiceGenerator.createService(
                    ExhibitorsService::class.java,
                    listOf(AddCookieInterceptor(), AppTokenInterceptor()),
                    "https://events-api.example/webservices/exhibitors/")

    fun getExhibitors(): Single<List<ExhibitorResponse>> =
            mService.getExhibitors()

    /**
     * Each of these calls returns Single<Any>, so callers see only success or failure; no response
     * body is mapped.
     */
    fun visitExhibitor(exhibitorId: String): Single<Any> =
            mService.visitExhibitor(exhibitorId)

    fun unVisitExhibitor(exhibitorId: String): Single<Any> =
            mService.unVisitExhibitor(exhibitorId)

    fun favoriteExhibitor(exhibitorId: String): Single<Any> =
            mService.favoriteExhibitor(exhibitorId)

    fun unFavoriteExhibitor(exhibitorId: String): Single<Any> =
            mService.unFavoriteExhibitor(exhibitorId)

    fun getExhibitorNotes(exhibitorId: String): Single<ExhibitorNoteResponse> =
            mService.getExhibitorNotes(exhibitorId)

    /**
     * partMap is a map of multipart form parts. Wildcards are suppressed so Retrofit accepts the
     * map type.
     */
    fun addFile(picture: MultipartBody.Part?, partMap: Map<String, @JvmSuppressWildcards RequestBody>): Single<PictureResponse> =
            mService.addFile(picture, partMap)

    fun removeFile(fileId: String): Single<Any> =
            mService.removeFile(fileId)

    /**
     * The note is sent as a plain string alongside the exhibitor id. The result is Single<Any>, so
     * the saved note is not returned.
     */
    fun addNoteToExhibitor(exhibitorId: String, note: String): Single<Any> = mService.addNoteToExhibitor(exhibitorId, note)

}
