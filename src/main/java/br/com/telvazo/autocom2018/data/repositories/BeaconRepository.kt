/*
 * Filters Estimote beacon sightings against fixed major and minor lists and asks the server, at
 * most once per beacon per day, for the notification tied to that beacon. A matching sighting
 * becomes a BeaconModel keyed by the day. It is skipped if the local store already has it or a
 * request for it is in flight; otherwise the request is sent, and on success the model is stored
 * locally.
 */
package br.com.telvazo.autocom2018.data.repositories

import android.util.Log

import br.com.telvazo.autocom2018.data.local.datasources.BeaconLocalDataSource
import br.com.telvazo.autocom2018.data.local.model.BeaconModel
import br.com.telvazo.autocom2018.data.remote.datasources.NotificationsRemoteDataSource
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

import com.estimote.coresdk.recognition.packets.Beacon
import com.google.firebase.iid.FirebaseInstanceId

import java.util.Calendar

object BeaconRepository {

    private val majors = listOf(21029, 12983, 16697, 5955, 55184)
    private val minors = listOf(16345, 19888, 10608, 42502, 17139)
    // Beacons whose notification request is still in flight, so a repeated sighting asks no more.
    private val pending = mutableSetOf<BeaconModel>()

    fun beaconFound(beacons: MutableList<Beacon>?) {
        beacons?.forEach {
            // Major and minor are checked separately, so any listed major paired with any listed
            // minor passes.
            if(majors.contains(it.major) && minors.contains(it.minor)) {
                val day_of_year = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                val year = Calendar.getInstance().get(Calendar.YEAR)
                // The day key joins day of year and year, e.g. day 45 gives "45" followed by the
                // year, so the same beacon is asked for again on a later day.
                val beaconModel = BeaconModel(
                        UUID = it.proximityUUID.toString(),
                        major = it.major,
                        minor = it.minor,
                        day = "$day_of_year$year"
                )
                // pending.add only runs when the beacon is not stored, and it returns false when a
                // request is already in flight.
                if (BeaconLocalDataSource.isBeaconRegistered(beaconModel) || !pending.add(beaconModel)) {
                    Log.e("beacondebug", "Beacon already saved today: \nUUID: ${beaconModel.UUID} \nmajor: ${beaconModel.major} \nminor: ${beaconModel.minor}")
                    return@forEach
                }
                NotificationsRemoteDataSource.getNotificationForBeacon(beaconModel.major, beaconModel.minor, FirebaseInstanceId.getInstance().token ?: "").singleSubscribe({
                    pending.remove(beaconModel)
                    BeaconLocalDataSource.saveBeacon(beaconModel)
                    Log.d("beacondebug", "Beacon saved: \n UUID: ${beaconModel.UUID} \n major: ${beaconModel.major} \n minor: ${beaconModel.minor}")
                }, {
                    // Nothing is saved on failure, so a later sighting the same day tries again.
                    pending.remove(beaconModel)
                    Log.e("beacondebug", it.message ?: "Unknown error")
                })
                return@forEach
            }
            Log.e("beacondebug", "major/minor not found")
        }
    }

}
