/*
 * Notification record with id, optional date and message, all mutable.
 */
package br.com.telvazo.autocom2018.data

data class Notification(var id: String, var date: String?, var message: String?)
