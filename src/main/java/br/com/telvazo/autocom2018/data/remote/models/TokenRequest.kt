/*
 * Carries a token together with the operating system and device it comes from.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class TokenRequest(
        val token: String,
        val os: String,
        val device: String)
