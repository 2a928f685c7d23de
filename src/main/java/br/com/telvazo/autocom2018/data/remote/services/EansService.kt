/*
 * Posts an EanRequest as the JSON body to the scan endpoint, and the untyped Single only signals
 * whether the request succeeded.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.EanRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface EansService {

    @POST("scan")
    fun scanEan(
        @Body eans: EanRequest
    ): Single<Any>
}
