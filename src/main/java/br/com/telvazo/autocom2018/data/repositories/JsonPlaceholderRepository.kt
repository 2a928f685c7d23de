package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.datasources.JsonPlaceholderRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.PostsResponse

import io.reactivex.Single

object JsonPlaceholderRepository {
    private val mPreferencesHelper = PreferencesHelper.getInstance()
    private val mRemoteDataSource = JsonPlaceholderRemoteDataSource

    /**
     * Posts come straight from the remote source, and nothing is cached or read locally here.
     */
    fun getPosts(): Single<List<PostsResponse>> = mRemoteDataSource.getPosts()
}
