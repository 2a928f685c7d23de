package br.com.telvazo.autocom2018.data.local.datasources

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.models.EventDateModel
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat
import br.com.telvazo.boticarioconsultor.utils.extensions.insertOrUpdate
import io.objectbox.Box

object EventsLocalDataSource {

    private val mBox: Box<EventModel> = BaseObjectBox.getInstance().getBoxStore().boxFor(EventModel::class.java)

    /**
     * Events are grouped by day ("dd/MM/yyyy"), giving one EventDateModel per distinct day, in the
     * order each day first appears in the query result.
     */
    fun getAll() = mBox.query().build().find().groupBy { it.date?.changeDateFormat(Constants.SERVER_DATE_FORMAT, Constants.DATE_FORMAT) }.map {
        EventDateModel(it.key, it.value)
    }

    fun saveList(list: List<EventModel>) {
        list.forEach { event ->
                mBox.insertOrUpdate(event)
        }
    }

    fun deleteAll() {
        mBox.removeAll()
    }

}
