/*
 * Has the same fields as ExhibitorNote but is not Serializable.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class ExhibitorNoteResponse(
    val note: String?,
    val files: List<PictureResponse>?
)
