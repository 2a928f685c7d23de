/*
 * Exposes the public JSONPlaceholder posts endpoint as an RxJava Single, with a service client
 * built once on first use and no interceptor list passed.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.models.PostsResponse
import br.com.telvazo.autocom2018.data.remote.services.JsonPlaceholderService
import io.reactivex.Single

object JsonPlaceholderRemoteDataSource {

    private val mService: JsonPlaceholderService

    init {
        mService = ServiceGenerator.createService(
                JsonPlaceholderService::class.java,
                url = "https://jsonplaceholder.typicode.com/"
        )
    }

    /**
     * Posts come back exactly as the service returns them, with no conversion to app models.
     */
    fun getPosts() : Single<List<PostsResponse>> {
        return mService.getPosts()
    }
}
