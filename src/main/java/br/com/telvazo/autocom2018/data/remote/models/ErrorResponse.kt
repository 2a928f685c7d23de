/*
 * Holds an error payload whose message may be null.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class ErrorResponse(
        val message: String?
)
