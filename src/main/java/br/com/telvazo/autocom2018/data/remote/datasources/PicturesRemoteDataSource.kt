/*
 * Lists, adds and removes pictures and fetches frame borders through the pictures web service.
 * List results are converted to app types with toModel, while add and remove return the service's
 * Single typed as Any. The client is created once, when the object is first accessed.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.data.remote.models.toModel
import br.com.telvazo.autocom2018.data.remote.services.PicturesService
import io.reactivex.Single
import okhttp3.MultipartBody

object PicturesRemoteDataSource {
    private val mService: PicturesService = ServiceGenerator.createService(
            PicturesService::class.java,
            listOf(AddCookieInterceptor(), AppTokenInterceptor()),
            "https://api.example/webservices/pictures/"
    )

    fun getPictures(): Single<List<Picture>> {
        return mService.getPictures().map { responseList ->
            responseList.map {
                it.toModel()
            }
        }
    }

    fun removePicture(pictureId: String): Single<Any> {
        return mService.removePicture(pictureId)
    }

    /**
     * Converts each border item to a Frame in order, and an empty response gives an empty list.
     */
    fun getBorders(): Single<List<Frame>> {
        return mService.getBorders().map { responseList ->
            responseList.map {
                it.toModel()
            }
        }
    }

    /**
     * The part may be null and is handed to the service as it is.
     */
    fun addPicture(picture: MultipartBody.Part?): Single<Any> {
        return mService.addPicture(picture)
    }
}
