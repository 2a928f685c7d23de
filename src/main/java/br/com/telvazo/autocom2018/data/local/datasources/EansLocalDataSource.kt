/*
 * Keeps EAN strings in an ObjectBox box: list them all, save one at a time, or delete a given
 * batch or everything.
 */
package br.com.telvazo.autocom2018.data.local.datasources

import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.EansModel
import br.com.telvazo.boticarioconsultor.utils.extensions.insertOrUpdate
import io.objectbox.Box

object EansLocalDataSource {

    private val mEanBox: Box<EansModel> = BaseObjectBox.getInstance().getBoxStore().boxFor(EansModel::class.java)

    fun getAllEans(): MutableList<EansModel> {
        return mEanBox.query().build().find()
    }

    /**
     * Wraps the code in an EansModel, passing it in two positions, and returns whatever
     * insertOrUpdate returns.
     */
    fun saveEan(ean: String): String {
        return mEanBox.insertOrUpdate(EansModel(ean, 0L, ean))
    }

    fun deleteEans(eans: List<EansModel>) {
        mEanBox.remove(eans)
    }

    fun deleteAllEans() {
        mEanBox.removeAll()
    }
}
