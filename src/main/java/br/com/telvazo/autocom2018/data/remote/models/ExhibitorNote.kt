/*
 * Holds a nullable note text and an optional list of PictureResponse files.
 */
package br.com.telvazo.autocom2018.data.remote.models

import java.io.Serializable

data class ExhibitorNote (
    val note: String?,
    val files: List<PictureResponse>?): Serializable
