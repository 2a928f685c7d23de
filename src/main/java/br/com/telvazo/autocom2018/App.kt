package br.com.telvazo.autocom2018

import android.app.Application

import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.repositories.BeaconRepository

import com.estimote.coresdk.observation.region.beacon.BeaconRegion
import com.estimote.coresdk.service.BeaconManager

/**
 * Sets up preferences and the ObjectBox store before any screen, then ranges for beacons for as
 * long as the app runs.
 */
class App : Application() {

    private lateinit var mBeaconManager: BeaconManager

    override fun onCreate() {
        super.onCreate()
        PreferencesHelper.initializeInstance(this)
        BaseObjectBox.init(this)

        // The region matches any beacon; BeaconRepository filters the sightings by major and minor.
        mBeaconManager = BeaconManager(this)
        mBeaconManager.setRangingListener { _, beacons -> BeaconRepository.beaconFound(beacons) }
        mBeaconManager.connect {
            mBeaconManager.startRanging(BeaconRegion("ranged region", null, null, null))
        }
    }
}
