package br.com.telvazo.autocom2018.data.remote.models

data class SpeakerResponse(
        val id: String,
        val name: String?,
        val bio: String?,
        val picture: String?,
        val favorite: Boolean,
        val linkedin: String?,
        val job: String?,
        val company: String?)

/**
 * The response's linkedin value is not passed on: event and time are always empty, and
 * bio and job are dropped.
 */
fun SpeakerResponse.toModel() = Speaker(id, name,
        picture, company, event =  "",
        isFav = favorite, time = "")
