/*
 * Caches a Speaker locally as an ObjectBox entity. The secondary constructor copies name, picture,
 * company, the favorite flag and the server id, while the ObjBoxEntity methods expose the indexed
 * id and ObjectBox's own id.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity
import io.objectbox.Property
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
data class SpeakerModel(
    val name: String?,
    val picture: String?,
    val company: String?,
    val event: String?,
    var isFav: Boolean,
    val time: String?,
    @Id var boxId: Long = 0,
    @Index var id: String
) : ObjBoxEntity {

    /**
     * event and time are filled with empty strings rather than taken from the speaker, and boxId 0
     * marks the object as new.
     */
    constructor(speaker: Speaker) : this(
        speaker.name,
        speaker.picture,
        speaker.company,
        "",
        speaker.isFav,
        "",
        0,
        speaker.id
    )

    override fun getServerId(): String {
        return id
    }

    override fun getPropertyId(): Property<*> {
        return SpeakerModel_.id
    }

    override fun getObjectBoxId(): Long {
        return boxId
    }

    override fun setObjectBoxId(objectBoxId: Long) {
        boxId = objectBoxId
    }
}
