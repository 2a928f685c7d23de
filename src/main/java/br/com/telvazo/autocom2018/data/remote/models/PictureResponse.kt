/*
 * Remote picture entry with a required id, and an optional video and picture.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class PictureResponse (
    val id: String,
    val video: String? = null,
    val picture: String?
)
