// Stand-in for Estimote's com.estimote.coresdk.recognition.packets.Beacon (not served by any registry):
// only the members this app calls.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

/**
 * One sighted beacon: its proximity UUID, major and minor.
 */
public class Beacon {
    private final UUID proximityUUID;
    private final int major;
    private final int minor;

    public Beacon(UUID proximityUUID, int major, int minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
