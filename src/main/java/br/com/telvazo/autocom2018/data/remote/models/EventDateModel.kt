/*
 * Groups EventModel entries under one date string, which may be null, and is Serializable.
 */
package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.data.local.model.EventModel

import java.io.Serializable

data class EventDateModel(
    val date: String?,
    val events: List<EventModel>
): Serializable
