package br.com.telvazo.autocom2018.data.remote

import br.com.telvazo.autocom2018.data.remote.models.ErrorResponse
import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * Wraps the RxJava2 adapter so an HTTP error reaches a Single's subscribers as an exception whose
 * message is the server's error message. A 401 is also posted to UserUnauthorizedBus.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val mOriginal = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = mOriginal.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>?
        return adapter?.let { RxCallAdapterWrapper(it) }
    }

    private class RxCallAdapterWrapper(private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {

        override fun responseType(): Type = wrapped.responseType()

        /**
         * Only Single is mapped, since every service returns one; other types pass through.
         */
        override fun adapt(call: Call<Any>): Any {
            val adapted = wrapped.adapt(call)
            if (adapted !is Single<*>) return adapted
            @Suppress("UNCHECKED_CAST")
            return (adapted as Single<Any>).onErrorResumeNext { error: Throwable -> Single.error(convert(error)) }
        }

        private fun convert(error: Throwable): Throwable {
            if (error !is HttpException) return error
            val converted = RuntimeException(errorMessage(error) ?: error.message, error)
            if (error.code() == 401) {
                UserUnauthorizedBus.setEvent(converted)
            }
            return converted
        }

        /**
         * The body's ErrorResponse message, or null when the body is missing or not that JSON.
         */
        private fun errorMessage(error: HttpException): String? {
            return try {
                val body = error.response()?.errorBody()?.string()
                Gson().fromJson(body, ErrorResponse::class.java)?.message?.takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
