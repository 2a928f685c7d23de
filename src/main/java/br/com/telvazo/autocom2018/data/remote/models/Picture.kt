/*
 * App-side picture state: loaded defaults to true, error to false, and video to null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class Picture (
    var id: String,
    var url: String?,
    var loaded: Boolean = true,
    var error: Boolean = false,
    var video: String? = null
)
