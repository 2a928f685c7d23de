/*
 * Reads notifications one page at a time and asks the server for a notification that matches a
 * beacon's identifiers.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.NotificationResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationService {

    @GET("getNotifications")
    fun getNotifications(@Query("page") page: Int):
            Single<List<NotificationResponse>>

    /**
     * major and minor are sent as integer query values beside the token.
     */
    @GET("getNotificationForBeacon")
    fun getNotificationForBeacon(
        @Query("major") major: Int,
        @Query("minor") minor: Int,
        @Query("token") token: String
    ): Single<Any>

}
