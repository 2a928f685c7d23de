/*
 * Stores speakers in an ObjectBox box, mapping each remote Speaker to a SpeakerModel on save, and
 * returns or clears every stored row.
 */
package br.com.telvazo.autocom2018.data.local.datasources

import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.SpeakerModel
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.boticarioconsultor.utils.extensions.insertOrUpdate
import io.objectbox.Box

object SpeakerLocalDataSource {

    private val mSpeakerBox: Box<SpeakerModel> = BaseObjectBox.getInstance().getBoxStore().boxFor(SpeakerModel::class.java)

    fun getAllSpeakers(): MutableList<SpeakerModel> {
        return mSpeakerBox.query().build().find()
    }

    /**
     * Each speaker is written with its own insertOrUpdate call; an empty list leaves the box
     * unchanged.
     */
    fun saveSpeakers(speakers: List<Speaker>) {
        speakers.forEach { speaker -> mSpeakerBox.insertOrUpdate(SpeakerModel(speaker)) }
    }

    fun deleteAllSpeakers() {
        mSpeakerBox.removeAll()
    }
}
