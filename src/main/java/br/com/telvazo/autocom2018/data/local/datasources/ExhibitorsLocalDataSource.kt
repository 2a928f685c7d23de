/*
 * Stores exhibitors in an ObjectBox box, converting each remote Exhibitor into an ExhibitorModel;
 * getAll returns every stored row and deleteAll empties the box.
 */
package br.com.telvazo.autocom2018.data.local.datasources

import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.ExhibitorModel
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.boticarioconsultor.utils.extensions.insertOrUpdate
import io.objectbox.Box

object ExhibitorsLocalDataSource {

    private val mBox: Box<ExhibitorModel> = BaseObjectBox.getInstance().getBoxStore().boxFor(ExhibitorModel::class.java)

    fun getAll() = mBox.query().build().find()

    /**
     * Converts and writes entries one by one through insertOrUpdate; an empty list writes nothing.
     */
    fun saveList(list: List<Exhibitor>) {
        list.forEach { exhibitor ->
            mBox.insertOrUpdate(ExhibitorModel(exhibitor))
        }
    }

    fun deleteAll() {
        mBox.removeAll()
    }

}
