/*
 * Frame with optional image and logo URLs, id and selection flag.
 */
package br.com.telvazo.autocom2018.data

data class Frame(

        val frameUrl: String?,

        val logoUrl: String?,

        val id: String,
        var isSelected: Boolean = false)
