/*
 * Persists a beacon's UUID, major and minor values with a day string as an ObjectBox entity keyed
 * by an assigned id.
 */
package br.com.telvazo.autocom2018.data.local.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class BeaconModel(@Id
                       var id: Long = 0,
                       val UUID: String,
                       val minor: Int,
                       val major: Int,
                       val day: String)
