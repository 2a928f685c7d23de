/*
 * Passes paged notification requests straight to NotificationsRemoteDataSource, with no caching or
 * transformation; the page number is forwarded unchanged.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.data.remote.datasources.NotificationsRemoteDataSource
import io.reactivex.Single

object NotificationsRepository {

    fun getNotifications(page: Int): Single<List<Notification>> =
        NotificationsRemoteDataSource.getNotifications(page)
}
