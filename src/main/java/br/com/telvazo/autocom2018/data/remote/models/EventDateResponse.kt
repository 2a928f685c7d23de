/*
 * Groups EventResponse entries under one date string, which may be null.
 */
package br.com.telvazo.autocom2018.data.remote.models

import java.io.Serializable

data class EventDateResponse(
    val date: String?,
    val events: List<EventResponse>
): Serializable
