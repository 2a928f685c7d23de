/*
 * Wraps PicturesRemoteDataSource for listing pictures and frames, removing a picture by id, and
 * uploading a new picture as a multipart part.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.data.remote.datasources.PicturesRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.Picture
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object PicturesRepository {

    fun getPictures(): Single<List<Picture>> = PicturesRemoteDataSource.getPictures()

    fun getBorders(): Single<List<Frame>> = PicturesRemoteDataSource.getBorders()

    fun removePicture(pictureId: String): Single<Any> {
        return PicturesRemoteDataSource.removePicture(pictureId)
    }

    fun addPicture(file: File?): Single<Any> {
        val picturePart = file?.let {
            MultipartBody.Part.createFormData("picture", it.name,
                RequestBody.create(MediaType.parse("image/*"), it))
        }
        return PicturesRemoteDataSource.addPicture(picturePart)
    }
}
