/*
 * Converts a remote notification into the app's Notification model, changing its date format.
 */
@file:JvmName("NotificationResponseKt")

package br.com.telvazo.autocom2018.data.remote.models

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat

/**
 * Date comes before message in the Notification arguments; a null date stays null instead of being
 * reformatted.
 */
fun NotificationResponse.toModel() = Notification(id, date?.changeDateFormat(Constants.SERVER_DATE_FORMAT, Constants.DATE_TEXT_FORMAT), message)
