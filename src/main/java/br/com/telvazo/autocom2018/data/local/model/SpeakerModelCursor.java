/*
 * Writes SpeakerModel objects through the native cursor in two calls: first the four leading
 * strings, then time, id, isFav and the key. It then writes the returned key back onto the object.
 * The property ids it sends are copied once from SpeakerModel_. The Factory lets SpeakerModel_
 * create a cursor for a transaction.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "SpeakerModel". Generated for internal use of ObjectBox only.
 */
public final class SpeakerModelCursor extends Cursor<SpeakerModel> {
    @Internal
    static final class Factory implements CursorFactory<SpeakerModel> {
        @Override
        public Cursor<SpeakerModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SpeakerModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    private static final SpeakerModel_.SpeakerModelIdGetter ID_GETTER = SpeakerModel_.__ID_GETTER;

    /**
     * These hold property ids 1 to 6 and 8 from SpeakerModel_, for example __ID_name is 1 and
     * __ID_id is 8; boxId, id 7, is absent because it is passed as the key.
     */
    private final static int __ID_name = SpeakerModel_.name.id;
    private final static int __ID_picture = SpeakerModel_.picture.id;
    private final static int __ID_company = SpeakerModel_.company.id;
    private final static int __ID_event = SpeakerModel_.event.id;
    private final static int __ID_isFav = SpeakerModel_.isFav.id;
    private final static int __ID_time = SpeakerModel_.time.id;
    private final static int __ID_id = SpeakerModel_.id.id;

    public SpeakerModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SpeakerModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SpeakerModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (not a property on the entity).
     */
    @Override
    public final long put(SpeakerModel entity) {
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String picture = entity.getPicture();
        int __id2 = picture != null ? __ID_picture : 0;
        String company = entity.getCompany();
        int __id3 = company != null ? __ID_company : 0;
        String event = entity.getEvent();
        int __id4 = event != null ? __ID_event : 0;

        // This first call passes key 0 and its result is dropped; only the second call gets boxId
        // and returns the key, so the two calls run in this order.
        collect400000(cursor, 0, 1,
                __id1, name, __id2, picture, __id3, company, __id4, event);

        String time = entity.getTime();
        int __id6 = time != null ? __ID_time : 0;
        String id = entity.getId();
        int __id8 = id != null ? __ID_id : 0;

        // isFav is always sent with its own property id because a primitive boolean cannot be
        // null; true becomes 1L and false 0L.
        long insertedId = collect313311(cursor, entity.getBoxId(), 2, __id6, time, __id8, id, 0, null, 0,
                null, __ID_isFav, entity.isFav() ? 1L : 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setBoxId(insertedId);
        return insertedId;
    }
}
