package br.com.telvazo.autocom2018.data.remote.models

/**
 * Mutable user id, name and picture; only picture may be null.
 */
data class UserPostResponse(
        var id: String,
        var name: String,
        var picture: String?
)
