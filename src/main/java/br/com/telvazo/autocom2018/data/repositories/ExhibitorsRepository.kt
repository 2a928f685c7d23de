/*
 * Fetches exhibitors from the remote source, replaces the local cache with each successful result,
 * and falls back to the cached copy when the remote chain fails. Either list is then filtered by
 * the requested ExhibitorsType. The other methods forward single calls to the remote source, and
 * addFile first packs the file and exhibitor id into multipart parts. The object has no fields, so
 * any shared state lives in the two data sources.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.datasources.ExhibitorsLocalDataSource
import br.com.telvazo.autocom2018.data.local.model.toModel
import br.com.telvazo.autocom2018.data.remote.datasources.ExhibitorRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.remote.models.ExhibitorNoteResponse
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.data.remote.models.toModel

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object ExhibitorsRepository {

    fun getExhibitors(exhibitorsType: ExhibitorsType): Single<List<Exhibitor>> =
        ExhibitorRemoteDataSource.getExhibitors()
            .map {
                it.map {
                    it.toModel()
                }
            }
            .doOnSuccess {
                // This runs only after the remote call and mapping succeed. The delete comes
                // before the save, so the cache ends with the freshly fetched list rather than
                // being wiped after it.
                ExhibitorsLocalDataSource.deleteAll()
                ExhibitorsLocalDataSource.saveList(it)
            }
            .onErrorResumeNext {
                // Any earlier error switches to the cached copy, including one thrown while
                // writing the cache. If reading the cache also fails, subscribers see that newer
                // exception.
                Single.create { emitter ->
                    try {
                        val list = ExhibitorsLocalDataSource.getAll().map {
                            it.toModel()
                        }.sortedBy { exhibitor ->
                            exhibitor.name
                        }

                        // Only this fallback list is sorted by name; the remote list keeps the
                        // server's order.
                        emitter.onSuccess(list)

                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
            .map { list ->
                when (exhibitorsType) {
                    // Filtering runs on both the remote and the cached path. EXHIBITORS falls to
                    // the else branch and keeps every item.
                    ExhibitorsType.FAVORITES -> list.filter { it.favorite }
                    ExhibitorsType.VISITED -> list.filter { it.visited }
                    ExhibitorsType.ANNOTATIONS -> list.filter { it.notes }
                    else -> list
                }
            }

    fun getExhibitorNotes(exhibitorId: String): Single<ExhibitorNoteResponse> =
        ExhibitorRemoteDataSource.getExhibitorNotes(exhibitorId)

    fun visitExhibitor(exhibitorId: String, visited: Boolean) =
        if (visited)
            ExhibitorRemoteDataSource.visitExhibitor(exhibitorId)
        else
            ExhibitorRemoteDataSource.unVisitExhibitor(exhibitorId)

    fun favoriteExhibitor(exhibitorId: String, favorite: Boolean) =
        if (favorite)
            ExhibitorRemoteDataSource.favoriteExhibitor(exhibitorId)
        else
            ExhibitorRemoteDataSource.unFavoriteExhibitor(exhibitorId)

    fun addFile(file: File, exhibitorId: String, isImage: Boolean): Single<Picture> {
        val requestData = MultipartBody.Part.createFormData(
            if (isImage) "picture" else "video", file.name,
            RequestBody.create(MediaType.parse(if (isImage) "image/*" else "video/*"), file)
        )
        val body: MutableMap<String, RequestBody> = mutableMapOf()
        body["exhibitor_id"] = RequestBody.create(MultipartBody.FORM, exhibitorId)

        return ExhibitorRemoteDataSource.addFile(requestData, body)
                .map {
                    it.toModel()
                }
    }

    fun removeFile(fileId: String) = ExhibitorRemoteDataSource.removeFile(fileId)

    fun addNoteToExhibitor(exhibitorId: String, note: String) =
        ExhibitorRemoteDataSource.addNoteToExhibitor(exhibitorId, note)
}
