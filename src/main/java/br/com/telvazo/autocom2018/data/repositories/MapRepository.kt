/*
 * Fetches the map picture from the network and caches it in preferences on success. On any error
 * it emits a MapResponse built from the cached value instead.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.datasources.MapRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.MapResponse
import io.reactivex.Single

object MapRepository {

    fun getMap(): Single<MapResponse> {
        // Only a successful fetch updates the cache, so the fallback shows the last map that
        // loaded.
        return MapRemoteDataSource.getMap().doOnSuccess {
            PreferencesHelper.getInstance().putMap(it.picture)
        }.onErrorResumeNext {
            // Fall back to the last cached map on failure
            Single.just(MapResponse(PreferencesHelper.getInstance().getMap()))
        }
    }
}
