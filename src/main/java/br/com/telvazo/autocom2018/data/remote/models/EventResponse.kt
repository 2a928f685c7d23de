/*
 * Holds one event's fields with snake_case names; only id, name and can_send_question are
 * non-null.
 */
package br.com.telvazo.autocom2018.data.remote.models

import java.io.Serializable

data class EventResponse(
    val id: String,
    val name: String,
    val subtitle: String?,
    val desc: String?,
    val category: String?,
    val can_send_question: Boolean,
    val available_time: Int?,
    val subcategory: String?,
    val picture: String?,
    val subscribed: String?,
    val date: String?,
    val date_to: String?
): Serializable
