/*
 * Builds Retrofit service proxies backed by a fresh OkHttp client for each call, using Gson for
 * bodies and RxErrorHandlingCallAdapterFactory to adapt calls. Both factory methods pass the base
 * url through apiHost first, so the api.host system property can point every service at another
 * host. createCommonService also falls back to a fixed base url when none is given, and installs
 * ReceivedCookieInterceptor and AddCookieInterceptor ahead of logging. In both methods,
 * interceptors supplied by the caller are added last, in list order.
 */
package br.com.telvazo.autocom2018.data.remote

import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.ReceivedCookieInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator {

    companion object {
        /**
         * Create retrofit service for the given base url
         */
        fun <S> createService(serviceClass: Class<S>, interceptors: List<Interceptor>? = null, url: String): S {

            // Every call builds a new Retrofit instance and a new OkHttp client, so the data
            // sources keep the result in a field. Retrofit rejects a base url that does not end
            // with a slash.
            val retrofit = Retrofit.Builder()
                    .baseUrl(apiHost(url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())

            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            interceptors?.let { for (interceptor in it) httpClient.addInterceptor(interceptor) }
            retrofit.client(httpClient.build())
            return retrofit.build().create(serviceClass)
        }

        fun <S> createCommonService(serviceClass: Class<S>, interceptors: List<Interceptor>?, url: String?): S {
            val retrofit = Retrofit.Builder()
                    .baseUrl(apiHost(url ?: "https://events-api.example/webservices/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())

            val httpClient = OkHttpClient.Builder()
                    .addInterceptor(ReceivedCookieInterceptor())
                    .addInterceptor(AddCookieInterceptor())
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            interceptors?.let { for (interceptor in it) httpClient.addInterceptor(interceptor) }

            retrofit.client(httpClient.build())
            return retrofit.build().create(serviceClass)
        }

        /**
         * When the system property api.host is set (e.g. http://127.0.0.1:34567), it replaces the
         * scheme and host of the given base url; unset, the url stays as written.
         */
        private fun apiHost(url: String): String =
                System.getProperty("api.host")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it) } ?: url

    }
}
