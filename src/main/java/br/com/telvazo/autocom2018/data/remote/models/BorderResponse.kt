/*
 * Holds one server frame entry, where only id is non-null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class BorderResponse (
        val id: String,
        val name: String?,
        val logo: String?,
        val picture: String?
)
