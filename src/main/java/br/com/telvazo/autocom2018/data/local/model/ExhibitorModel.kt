/*
 * Stores a local copy of a remote Exhibitor as an ObjectBox entity, built directly from it by the
 * secondary constructor. Through ObjBoxEntity it exposes two keys: the server id string, indexed
 * for lookups, and ObjectBox's own numeric boxId. Shared code can then query by server id through
 * the generated ExhibitorModel_.id property.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity
import io.objectbox.Property
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
data class ExhibitorModel(
    val name: String,
    val street: String?,
    val stand: String?,
    val phone: String?,
    val email: String?,
    var favorite: Boolean,
    var visited: Boolean,
    val picture: String?,
    val website: String?,
    var notes: Boolean,
    @Id var boxId: Long = 0,
    @Index var id: String
) : ObjBoxEntity {
    /**
     * Passing 0 as boxId marks the object as new, so ObjectBox assigns a fresh id on its first
     * put.
     */
    constructor(exhibitor: Exhibitor) : this(
        exhibitor.name,
        exhibitor.street,
        exhibitor.stand,
        exhibitor.phone,
        exhibitor.email,
        exhibitor.favorite,
        exhibitor.visited,
        exhibitor.picture,
        exhibitor.website,
        exhibitor.notes,
        0,
        exhibitor.id
    )

    override fun getServerId(): String {
        return id
    }

    override fun getPropertyId(): Property<*> {
        // Returns the generated metadata for the indexed id field, letting queries match records
        // by server id.
        return ExhibitorModel_.id
    }

    override fun getObjectBoxId(): Long {
        return boxId
    }

    override fun setObjectBoxId(objectBoxId: Long) {
        boxId = objectBoxId
    }
}
