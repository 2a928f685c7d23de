/*
 * Holds the EAN strings for a request; the list can be reassigned.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class EanRequest(
    var eans: List<String>
)
