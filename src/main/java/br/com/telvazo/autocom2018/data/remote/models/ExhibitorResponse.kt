/*
 * Holds one exhibitor record as received remotely: id, name, email, the comment count and the
 * three flags are required, and the other text fields may be null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class ExhibitorResponse (
    val id: String,
    val name: String,
    val desc: String?,
    val logo: String?,
    val url: String?,
    val phone: String?,
    val street: String?,
    val stand: String?,
    val comments_count: Int,
    val favorite: Boolean,
    val notes: Boolean,
    val visted: Boolean,
    val email: String
)
