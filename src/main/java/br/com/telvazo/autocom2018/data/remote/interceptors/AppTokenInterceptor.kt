package br.com.telvazo.autocom2018.data.remote.interceptors

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the App-Token header with the stored basic auth, empty when none is stored.
 */
class AppTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
                .addHeader("App-Token", PreferencesHelper.getInstance().getBasicAuth())
                .build()
        return chain.proceed(request)
    }
}
