/*
 * Sends this device's Firebase token to the account web service along with the user id saved in
 * preferences. The object builds its service client and gets the preferences helper once, on first
 * access, and registerUser uses both. A request goes out only when a token and a user id both
 * exist; it carries the token, a fixed version string and the device model. Nothing is returned to
 * the caller, and the result is only written to the log.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import android.os.Build
import android.util.Log
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.TokenRequest
import br.com.telvazo.autocom2018.data.remote.services.FirebaseService
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import com.google.firebase.iid.FirebaseInstanceId

object FirebaseDataSource {

    private val mService: FirebaseService
    private val mPreferencesHelper : PreferencesHelper

    init {
        mService = ServiceGenerator.createService(
            FirebaseService::class.java,
                listOf(AddCookieInterceptor(), AppTokenInterceptor()),
                "https://api.example/webservices/account/")
        mPreferencesHelper = PreferencesHelper.getInstance()
    }

    fun registerUser() {
        // A missing or empty token skips the request without any log entry, so a later call is
        // needed to register.
        if (!FirebaseInstanceId.getInstance().token.isNullOrEmpty()) {
            val userId = mPreferencesHelper.getUserId()
            // A missing or empty stored user id likewise skips the request silently.
            if (!userId.isNullOrEmpty()) {
                val bodyObj = TokenRequest(
                        FirebaseInstanceId.getInstance().token!!,
                        "1.0.7", Build.MODEL
                )
                mService
                        .registerUser(bodyObj)
                        .singleSubscribe(
                                { Log.d("AUTO", "Token saved: ${FirebaseInstanceId.getInstance().token} | id: ${mPreferencesHelper.getUserId()}") },
                                { Log.e("AUTO", "Erro ao salvar token: ${it.message}") }
                        )
            }
        }
    }
}
