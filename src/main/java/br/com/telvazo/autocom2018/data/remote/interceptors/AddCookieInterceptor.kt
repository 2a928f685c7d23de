package br.com.telvazo.autocom2018.data.remote.interceptors

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored session cookie; requests go without a Cookie header while none is stored.
 */
class AddCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val cookie = PreferencesHelper.getInstance().getSessionCookie()
        if (cookie.isEmpty()) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(chain.request().newBuilder().addHeader("Cookie", cookie).build())
    }
}
