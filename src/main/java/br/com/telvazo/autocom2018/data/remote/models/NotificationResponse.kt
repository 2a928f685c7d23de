/*
 * Remote notification with a required id, and an optional message and date.
 */
package br.com.telvazo.autocom2018.data.remote.models

data class NotificationResponse (
    var id: String,
    var message: String?,
    var date: String?
)
