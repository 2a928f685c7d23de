/*
 * Loads pages of notifications and requests the notification tied to a beacon, both through the
 * notifications web service, whose client is built once on first access.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.toModel
import br.com.telvazo.autocom2018.data.remote.services.NotificationService
import io.reactivex.Single

object NotificationsRemoteDataSource {

    private val mService: NotificationService = ServiceGenerator.createService(
            NotificationService::class.java,
            listOf(AddCookieInterceptor(), AppTokenInterceptor()),
            "https://api.example/webservices/notifications/"
    )

    /**
     * Each response item is converted with toModel and keeps its order. An empty page gives an
     * empty list, and an error skips the mapping and reaches the subscriber unchanged.
     */
    fun getNotifications(page: Int) : Single<List<Notification>> {
        return mService.getNotifications(page).map { responseList ->
            responseList.map {
                it.toModel()
            }
        }
    }

    fun getNotificationForBeacon(major: Int, minor: Int, token: String): Single<Any> {
        return mService.getNotificationForBeacon(major, minor, token)
    }
}
