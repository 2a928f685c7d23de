/*
 * Stores beacons in an ObjectBox box and checks whether a matching one was already saved; the box
 * is fetched once, when the object is first used.
 */
package br.com.telvazo.autocom2018.data.local.datasources

import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.BeaconModel
import br.com.telvazo.autocom2018.data.local.model.BeaconModel_
import io.objectbox.Box

object BeaconLocalDataSource {

    private val mBeaconBox: Box<BeaconModel> = BaseObjectBox.getInstance().getBoxStore().boxFor(BeaconModel::class.java)

    fun saveBeacon(beacon: BeaconModel) {
        mBeaconBox.put(beacon)
    }

    /**
     * True when any stored beacon shares its UUID, major, minor and day.
     */
    fun isBeaconRegistered(beacon: BeaconModel): Boolean {
        return mBeaconBox.query().equal(BeaconModel_.UUID, beacon.UUID)
                .equal(BeaconModel_.major, beacon.major.toLong())
                .equal(BeaconModel_.minor, beacon.minor.toLong())
                .equal(BeaconModel_.day, beacon.day).build().count() > 0
    }
}
