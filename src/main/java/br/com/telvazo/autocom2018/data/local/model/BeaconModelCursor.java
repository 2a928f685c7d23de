/*
 * Writes BeaconModel objects into the store through a native cursor handle, turning each field
 * into a property-id/value pair for a single collect call. The property ids are read from
 * BeaconModel_, whose factory builds this cursor for a transaction. After the write, put copies
 * the store-assigned id back onto the entity.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BeaconModelCursor extends Cursor<BeaconModel> {
    private final static BeaconModel_.BeaconModelIdGetter ID_GETTER = BeaconModel_.__ID_GETTER;

    private final static int __ID_UUID = BeaconModel_.UUID.id;
    private final static int __ID_minor = BeaconModel_.minor.id;
    private final static int __ID_major = BeaconModel_.major.id;
    private final static int __ID_day = BeaconModel_.day.id;

    public BeaconModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BeaconModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BeaconModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BeaconModel entity) {
        String UUID = entity.getUUID();
        // A null string is sent with property id 0, so that slot is skipped and nothing is stored
        // for UUID; day below works the same way.
        int __id1 = UUID != null ? __ID_UUID : 0;
        String day = entity.getDay();
        int __id4 = day != null ? __ID_day : 0;

        // An entity id of 0 asks the store for a new id. minor and major travel in numeric slots,
        // and every unused slot stays 0 or null.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, UUID, __id4, day, 0, null, 0, null,
                __ID_minor, entity.getMinor(), __ID_major, entity.getMajor(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    final static class Factory implements CursorFactory<BeaconModel> {
        @Override
        public Cursor<BeaconModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BeaconModelCursor(tx, cursor, boxStore);
        }
    }
}
