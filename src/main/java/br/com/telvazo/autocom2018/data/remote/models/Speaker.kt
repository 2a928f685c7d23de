/*
 * Holds a speaker's listing details plus a mutable favourite flag.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class Speaker(
        val id: String,
        val name: String?,
        val picture: String?,
        val company: String?,
        val event: String?,
        var isFav: Boolean,
        val time: String?
)
