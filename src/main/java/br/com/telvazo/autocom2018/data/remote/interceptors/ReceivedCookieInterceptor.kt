package br.com.telvazo.autocom2018.data.remote.interceptors

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stores the name=value part of a Set-Cookie response header as the session cookie. Responses
 * without one leave the stored cookie as it is.
 */
class ReceivedCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.header("Set-Cookie")?.let {
            PreferencesHelper.getInstance().putSessionCookie(it.substringBefore(";").trim())
        }
        return response
    }
}
