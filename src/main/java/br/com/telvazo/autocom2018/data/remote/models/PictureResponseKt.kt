/*
 * Builds a Picture whose url is the video when it is set, or else the picture, and which keeps the
 * video separately.
 */
@file:JvmName("PictureResponseKt")

package br.com.telvazo.autocom2018.data.remote.models

/**
 * For example, a null video with picture "a" gives url "a", and when both are null the url is
 * null.
 */
fun PictureResponse.toModel() = Picture(id, video ?: picture, video = video)
