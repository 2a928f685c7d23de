/*
 * Writes an ExhibitorModel in three native calls on one cursor. Two calls collect eight of the
 * strings, four each, and the last sends the three booleans as 1 or 0 along with the boxId key.
 * Only that final call returns the id the store assigns, which put stores back on the entity
 * through setBoxId.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ExhibitorModelCursor extends Cursor<ExhibitorModel> {
    private final static ExhibitorModel_.ExhibitorModelIdGetter ID_GETTER = ExhibitorModel_.__ID_GETTER;

    private final static int __ID_name = ExhibitorModel_.name.id;
    private final static int __ID_street = ExhibitorModel_.street.id;
    private final static int __ID_stand = ExhibitorModel_.stand.id;
    private final static int __ID_phone = ExhibitorModel_.phone.id;
    private final static int __ID_email = ExhibitorModel_.email.id;
    private final static int __ID_favorite = ExhibitorModel_.favorite.id;
    private final static int __ID_visited = ExhibitorModel_.visited.id;
    private final static int __ID_picture = ExhibitorModel_.picture.id;
    private final static int __ID_website = ExhibitorModel_.website.id;
    private final static int __ID_notes = ExhibitorModel_.notes.id;
    private final static int __ID_id = ExhibitorModel_.id.id;

    public ExhibitorModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExhibitorModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ExhibitorModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ExhibitorModel entity) {
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String street = entity.getStreet();
        int __id2 = street != null ? __ID_street : 0;
        String stand = entity.getStand();
        int __id3 = stand != null ? __ID_stand : 0;
        String phone = entity.getPhone();
        int __id4 = phone != null ? __ID_phone : 0;

        collect400000(cursor, 0, 1,
                __id1, name, __id2, street, __id3, stand, __id4, phone);

        String email = entity.getEmail();
        int __id5 = email != null ? __ID_email : 0;
        String picture = entity.getPicture();
        int __id8 = picture != null ? __ID_picture : 0;
        String website = entity.getWebsite();
        int __id9 = website != null ? __ID_website : 0;
        // The String id is an ordinary property sent with the other strings; the key is boxId.
        String id = entity.getId();
        int __id11 = id != null ? __ID_id : 0;

        // Flag 0 marks a middle call: the put opened with flag 1 above and is closed by the call
        // with flag 2 below. The key argument stays 0 until then.
        collect400000(cursor, 0, 0,
                __id5, email, __id8, picture, __id9, website, __id11, id);

        // favorite, visited and notes are booleans turned into 1 or 0, and the fourth pair is
        // unused and left 0. For example, favorite true and visited false give (__ID_favorite, 1)
        // and (__ID_visited, 0).
        long __assignedId = collect004000(cursor, entity.getBoxId(), 2,
                __ID_favorite, entity.getFavorite() ? 1 : 0, __ID_visited, entity.getVisited() ? 1 : 0, __ID_notes, entity.getNotes() ? 1 : 0,
                0, 0);
        // Writing back the assigned id lets a later put of the same object update that row.
        entity.setBoxId(__assignedId);
        return __assignedId;
    }

    @Internal
    final static class Factory implements CursorFactory<ExhibitorModel> {
        @Override
        public Cursor<ExhibitorModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExhibitorModelCursor(tx, cursor, boxStore);
        }
    }
}
