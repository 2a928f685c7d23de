/*
 * Holds the seven plain-string fields sent to register a new account, password included.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class SignUpRequest(
        val name: String,
        val email: String,
        val phone: String,
        val company: String,
        val job: String,
        val segment: String,
        val password: String
)
