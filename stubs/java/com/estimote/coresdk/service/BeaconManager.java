// Stand-in for Estimote's com.estimote.coresdk.service.BeaconManager (not served by any registry): only the
// members this app calls, plus deliverSightings, the no-radio hook through which a run or test hands sightings
// to the listener the app registered.
package com.estimote.coresdk.service;

import android.content.Context;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranges regions for one listener. There is no radio: sightings come in through {@link #deliverSightings}.
 */
public class BeaconManager {
    /** The manager that ranges: one app process ranges through one manager, so a newer one replaces it. */
    private static final List<BeaconManager> RANGING = new ArrayList<>();

    private final List<BeaconRegion> regions = new ArrayList<>();
    private BeaconRangingListener rangingListener;

    public BeaconManager(Context context) {
    }

    public void setRangingListener(BeaconRangingListener listener) {
        rangingListener = listener;
    }

    /** Ready at once: there is no service to bind. */
    public void connect(ServiceReadyCallback callback) {
        callback.onServiceReady();
    }

    public void startRanging(BeaconRegion region) {
        synchronized (RANGING) {
            regions.add(region);
            if (!RANGING.contains(this)) {
                RANGING.clear();
                RANGING.add(this);
            }
        }
    }

    public void stopRanging(BeaconRegion region) {
        synchronized (RANGING) {
            regions.remove(region);
            if (regions.isEmpty()) {
                RANGING.remove(this);
            }
        }
    }

    /**
     * Hands {@code beacons} to each ranging manager's listener, once per region, with the beacons in that region.
     * Runs on the caller's thread.
     */
    public static void deliverSightings(List<Beacon> beacons) {
        List<BeaconManager> managers;
        synchronized (RANGING) {
            managers = new ArrayList<>(RANGING);
        }
        for (BeaconManager manager : managers) {
            List<BeaconRegion> managerRegions;
            synchronized (RANGING) {
                managerRegions = new ArrayList<>(manager.regions);
            }
            for (BeaconRegion region : managerRegions) {
                List<Beacon> found = new ArrayList<>();
                for (Beacon beacon : beacons) {
                    if (inRegion(region, beacon)) {
                        found.add(beacon);
                    }
                }
                if (manager.rangingListener != null) {
                    manager.rangingListener.onBeaconsDiscovered(region, found);
                }
            }
        }
    }

    private static boolean inRegion(BeaconRegion region, Beacon beacon) {
        return (region.getProximityUUID() == null || region.getProximityUUID().equals(beacon.getProximityUUID()))
                && (region.getMajor() == null || region.getMajor() == beacon.getMajor())
                && (region.getMinor() == null || region.getMinor() == beacon.getMinor());
    }

    public interface BeaconRangingListener {
        void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons);
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }
}
