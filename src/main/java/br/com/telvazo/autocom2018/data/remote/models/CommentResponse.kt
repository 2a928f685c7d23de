/*
 * Holds one server comment, with its author as a nested UserPostResponse.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class CommentResponse (
    val id: String,
    val comment: String,
    val date: String,
    val can_delete: Boolean,
    val user: UserPostResponse
)
