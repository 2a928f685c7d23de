/*
 * Writes EansModel objects through a native cursor: ean and the string id are sent as
 * property/value pairs, and the numeric boxId serves as the key.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EansModelCursor extends Cursor<EansModel> {
    private final static EansModel_.EansModelIdGetter ID_GETTER = EansModel_.__ID_GETTER;

    private final static int __ID_ean = EansModel_.ean.id;
    private final static int __ID_id = EansModel_.id.id;

    public EansModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EansModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EansModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(EansModel entity) {
        String ean = entity.getEan();
        int __id1 = ean != null ? __ID_ean : 0;
        // This string id is an ordinary stored property, separate from the long boxId key.
        String id = entity.getId();
        int __id2 = id != null ? __ID_id : 0;

        // The single call passes flag 3, where EventModelCursor splits a put into flags 1, 0 and
        // 2. Every numeric slot is 0 because only two strings are stored, and a null string gets
        // property id 0 so it is skipped.
        long __assignedId = collect313311(cursor, entity.getBoxId(), 3,
                __id1, ean, __id2, id, 0, null, 0, null,
                0, 0, 0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // boxId is updated in place, so a later put of the same object writes to the same row.
        entity.setBoxId(__assignedId);
        return __assignedId;
    }

    @Internal
    final static class Factory implements CursorFactory<EansModel> {
        @Override
        public Cursor<EansModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EansModelCursor(tx, cursor, boxStore);
        }
    }
}
