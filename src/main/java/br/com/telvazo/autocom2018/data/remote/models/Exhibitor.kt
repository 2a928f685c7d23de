/*
 * Holds one exhibitor's details. favorite, visited and notes are var, so they can change after
 * creation, and notes is only a flag here.
 */
package br.com.telvazo.autocom2018.data.remote.models

import java.io.Serializable

data class Exhibitor(
    val id: String,
    val name: String,
    val street: String?,
    val stand: String?,
    val phone: String?,
    val email: String?,
    var favorite: Boolean,
    var visited: Boolean,
    val picture: String?,
    val website: String?,
    var notes: Boolean): Serializable
