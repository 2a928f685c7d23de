/*
 * Holds one EAN string as an ObjectBox entity implementing ObjBoxEntity, with an indexed server id
 * kept apart from the local box id.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity
import io.objectbox.Property
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
data class EansModel(var ean: String,
                     @Id
                     var boxId: Long = 0,
                     @Index
                     var id: String) : ObjBoxEntity {
    override fun getServerId(): String {
        return id
    }

    override fun getPropertyId(): Property<*> {
        return EansModel_.id
    }

    override fun getObjectBoxId(): Long {
        return this.boxId
    }

    override fun setObjectBoxId(objectBoxId: Long) {
        this.boxId = objectBoxId
    }


}
