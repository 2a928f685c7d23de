package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.datasources.AccountRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.AboutRequest
import br.com.telvazo.autocom2018.data.remote.models.AboutResponse
import br.com.telvazo.autocom2018.data.remote.models.toMap

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object AccountRepository {

    fun getAbout(): Single<AboutResponse> {
        return AccountRemoteDataSource.getAbout()
    }

    fun updatePhoto(picture: File?): Single<AboutResponse> {
        // A null file gives a null part, so the request is sent without a picture.
        val picturePart = picture?.let {
            MultipartBody.Part.createFormData("picture", it.name, RequestBody.create(MediaType.parse("image/*"), picture))
        }
        return AccountRemoteDataSource.updatePhoto(picturePart).doOnSuccess {
            PreferencesHelper.getInstance().putPicture(it.picture)
        }
    }

    fun updateAbout(request: AboutRequest, picture: File?): Single<AboutResponse> {
        val picturePart = picture?.let {
            MultipartBody.Part.createFormData("picture", it.name, RequestBody.create(MediaType.parse("image/*"), picture))
        }
        // The request's fields are sent as a map of dynamic parameters, and the data source is
        // given a mutable copy of that map.
        val dynamicParams = request.toMap()
        return AccountRemoteDataSource.updateAbout(picturePart, dynamicParams.toMutableMap()).doOnSuccess {
            PreferencesHelper.getInstance().putPicture(it.picture)
        }
    }

    fun updatePassword(currentPassword: String, password: String, passwordConfirmation: String): Single<Any> {
        return AccountRemoteDataSource.updatePassword(currentPassword, password, passwordConfirmation)
    }

}
