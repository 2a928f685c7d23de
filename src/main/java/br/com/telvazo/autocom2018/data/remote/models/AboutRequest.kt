/*
 * Holds the six profile fields sent to the server as one request.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class AboutRequest (
    val name: String,
    val email: String,
    val phone: String,
    val company: String,
    val job: String,
    val segment: String
)
