/*
 * Registers a device token by posting a TokenRequest as a JSON body, and the reply is untyped.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.TokenRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface FirebaseService {

    @POST("registerToken")
    fun registerUser(@Body request: TokenRequest): Single<Any>

}
