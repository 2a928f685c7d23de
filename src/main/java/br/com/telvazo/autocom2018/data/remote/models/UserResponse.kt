/*
 * Immutable user profile whose fields, including the can_scan flag, are all declared non-null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class UserResponse(
    val id: String,
    val name: String,
    val job: String,
    val company: String,
    val segment: String,
    val can_scan: Boolean,
    val phone: String,
    val email: String,
    val picture: String
)
