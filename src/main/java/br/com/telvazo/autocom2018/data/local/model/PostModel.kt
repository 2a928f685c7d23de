/*
 * Holds only an ObjectBox boxId and an indexed server id, implementing ObjBoxEntity like the other
 * models, so lookups by server id use PostModel_.id.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity
import io.objectbox.Property
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
data class PostModel(
    @Id var boxId: Long,
    @Index var id: String
) : ObjBoxEntity {

    override fun getServerId(): String {
        return id
    }

    override fun getPropertyId(): Property<*> {
        return PostModel_.id
    }

    override fun getObjectBoxId(): Long {
        return boxId
    }

    override fun setObjectBoxId(objectBoxId: Long) {
        boxId = objectBoxId
    }
}
