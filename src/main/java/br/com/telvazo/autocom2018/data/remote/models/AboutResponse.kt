/*
 * Holds profile data from the server; only id, name and email are non-null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class AboutResponse (
    val id: String,
    val name: String,
    val email: String,
    val phone: String?,
    val company: String?,
    val job: String?,
    val segment: String?,
    val picture: String?
)
