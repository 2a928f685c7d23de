// Stand-in for Estimote's com.estimote.coresdk.observation.region.beacon.BeaconRegion (not served by any
// registry): only the members this app and the BeaconManager stand-in use.
package com.estimote.coresdk.observation.region.beacon;

import java.util.UUID;

/**
 * Beacons to range for (the identifier only names it); a null UUID, major or minor matches any value.
 */
public class BeaconRegion {
    private final UUID proximityUUID;
    private final Integer major;
    private final Integer minor;

    public BeaconRegion(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}
