/*
 * Signs users up and in through LoginRemoteDataSource and keeps the session in the
 * PreferencesHelper singleton. Each successful sign-up or sign-in stores the user's id, picture
 * and can_scan flag, then calls FirebaseDataSource.registerUser. The read helpers return only
 * those stored values, and logout clears them.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.datasources.FirebaseDataSource
import br.com.telvazo.autocom2018.data.remote.datasources.LoginRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.SignUpRequest
import br.com.telvazo.autocom2018.data.remote.models.UserResponse
import br.com.telvazo.autocom2018.data.remote.models.toMap
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object LoginRepository {

    fun signUp(request: SignUpRequest, picture: File?): Single<UserResponse> {
        val picturePart = picture?.let {
            MultipartBody.Part.createFormData("picture", it.name,
                RequestBody.create(MediaType.parse("image/*"), it))
        }
        val objectMapRequest = request.toMap().toMutableMap()

        // These side effects run before subscribers receive the user. If any of them throws, the
        // Single emits that error instead of the user.
        return LoginRemoteDataSource.signUp(picturePart, objectMapRequest).doOnSuccess {
            with(PreferencesHelper.getInstance()) { putUserId(it.id); putPicture(it.picture); putCanScan(it.can_scan) }
            FirebaseDataSource.registerUser()
        }
    }

    fun signIn(email: String, password: String): Single<UserResponse> {
        return LoginRemoteDataSource.signIn(email, password).doOnSuccess {
            with(PreferencesHelper.getInstance()) {
                putUserId(it.id)
                putPicture(it.picture)
                putCanScan(it.can_scan)
            }
            FirebaseDataSource.registerUser()
        }
    }

    fun logout() {
        PreferencesHelper.getInstance().clearSharedPref()
        EansRepository.deleteAllEans()
    }

    fun getUserImage() = PreferencesHelper.getInstance().getPicture()

    fun isLogged() = PreferencesHelper.getInstance().isLogged()

    /**
     * Exhibitor status is the can_scan value saved at the last successful sign-up or sign-in.
     */
    fun isExhibitor() = PreferencesHelper.getInstance().getCanScan()

    fun forgotPass(email: String): Single<Any> = LoginRemoteDataSource.forgotPass(email)
}
