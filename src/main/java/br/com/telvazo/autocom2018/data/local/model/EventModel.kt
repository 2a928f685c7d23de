/*
 * Persists an event from the remote API as an ObjectBox entity that is also Serializable. The
 * secondary constructor copies each field of an EventResponse and leaves boxId at 0, so ObjectBox
 * assigns a key when the object is stored. The ObjBoxEntity overrides tie the indexed server id to
 * the local box id.
 */
package br.com.telvazo.autocom2018.data.local.model

import br.com.telvazo.autocom2018.data.remote.models.EventResponse
import br.com.telvazo.autocom2018.ui.base.ObjBoxEntity
import io.objectbox.Property
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import java.io.Serializable

@Entity
data class EventModel(@Index
                      val id: String,
                      val name: String,
                      val subtitle: String?,
                      val desc: String?,
                      val category: String?,
                      val can_send_question: Boolean,
                      val available_time: Int?,
                      val subcategory: String?,
                      val picture: String?,
                      val subscribed: String?,
                      val date: String?,
                      val date_to: String?,
                      @Id
                      var boxId: Long = 0) : ObjBoxEntity, Serializable {

    /**
     * Arguments follow the primary constructor's order; boxId is not passed, so it takes its
     * default of 0 and marks a new object.
     */
    constructor(event: EventResponse) : this(
            event.id,
            event.name,
            event.subtitle,
            event.desc,
            event.category,
            event.can_send_question,
            event.available_time,
            event.subcategory,
            event.picture,
            event.subscribed,
            event.date,
            event.date_to
    )

    override fun getServerId(): String {
        return id
    }

    /**
     * Returns the generated id property, so stored events can be queried by their server id.
     */
    override fun getPropertyId(): Property<*> {
        return EventModel_.id
    }

    override fun getObjectBoxId(): Long {
        return this.boxId
    }

    override fun setObjectBoxId(objectBoxId: Long) {
        this.boxId = objectBoxId
    }
}
