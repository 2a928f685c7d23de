/*
 * Writes PostModel objects through the native cursor and reports their keys; PostModel_ hands out
 * its Factory as __CURSOR_FACTORY.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "PostModel". Generated for internal use of ObjectBox only.
 */
public final class PostModelCursor extends Cursor<PostModel> {
    private static final PostModel_.PostModelIdGetter ID_GETTER = PostModel_.__ID_GETTER;

    private final static int __ID_id = PostModel_.id.id;

    public PostModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PostModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PostModel entity) {
        // The key comes from boxId via the id getter, not from the String id.
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (not a property on the entity).
     */
    @Override
    public final long put(PostModel entity) {
        String id = entity.getId();
        // A null id is sent with 0 in place of property id 2, so no value is stored for it; all
        // other slots are zero or null because PostModel has no further fields.
        int idIndex = id != null ? __ID_id : 0;

        long insertedId = collect313311(cursor, entity.getBoxId(), 3, idIndex, id,
                0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the key back lets a later put of this object update it instead of inserting
        // again.
        entity.setBoxId(insertedId);
        return insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<PostModel> {
        @Override
        public Cursor<PostModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PostModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
