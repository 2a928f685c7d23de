/*
 * Carries the single picture string of a remote map response.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class MapResponse (
    var picture: String
)
