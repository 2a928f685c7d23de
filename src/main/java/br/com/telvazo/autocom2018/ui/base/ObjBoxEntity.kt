/*
 * Contract for ObjectBox-stored entities: local box id accessors, the id property and a
 * server-side identifier.
 */
package br.com.telvazo.autocom2018.ui.base

import io.objectbox.Property

interface ObjBoxEntity {
    fun getObjectBoxId(): Long
    fun setObjectBoxId(objectBoxId: Long)
    fun getPropertyId(): Property<*>
    fun getServerId(): String
}
