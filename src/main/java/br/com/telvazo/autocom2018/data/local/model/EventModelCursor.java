/*
 * Writes an EventModel in three consecutive native calls on the same cursor, because each collect
 * call here has room for at most four strings and the type has ten. The first two calls only
 * collect strings. The third adds the last two strings, the optional available_time and the
 * boolean, and sends the boxId key. It returns the id the store assigns, which put copies back
 * onto the entity.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EventModelCursor extends Cursor<EventModel> {
    private final static EventModel_.EventModelIdGetter ID_GETTER = EventModel_.__ID_GETTER;

    private final static int __ID_id = EventModel_.id.id;
    private final static int __ID_name = EventModel_.name.id;
    private final static int __ID_subtitle = EventModel_.subtitle.id;
    private final static int __ID_desc = EventModel_.desc.id;
    private final static int __ID_category = EventModel_.category.id;
    private final static int __ID_can_send_question = EventModel_.can_send_question.id;
    private final static int __ID_available_time = EventModel_.available_time.id;
    private final static int __ID_subcategory = EventModel_.subcategory.id;
    private final static int __ID_picture = EventModel_.picture.id;
    private final static int __ID_subscribed = EventModel_.subscribed.id;
    private final static int __ID_date = EventModel_.date.id;
    private final static int __ID_date_to = EventModel_.date_to.id;

    public EventModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EventModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(EventModel entity) {
        String id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String subtitle = entity.getSubtitle();
        int __id3 = subtitle != null ? __ID_subtitle : 0;
        String desc = entity.getDesc();
        int __id4 = desc != null ? __ID_desc : 0;

        // Flag 1 opens the put, and the key argument is 0 because only the final call supplies it.
        // The middle call uses flag 0 and the last uses flag 2 to finish.
        collect400000(cursor, 0, 1,
                __id1, id, __id2, name, __id3, subtitle, __id4, desc);

        String category = entity.getCategory();
        int __id5 = category != null ? __ID_category : 0;
        String subcategory = entity.getSubcategory();
        int __id8 = subcategory != null ? __ID_subcategory : 0;
        String picture = entity.getPicture();
        int __id9 = picture != null ? __ID_picture : 0;
        String subscribed = entity.getSubscribed();
        int __id10 = subscribed != null ? __ID_subscribed : 0;

        collect400000(cursor, 0, 0,
                __id5, category, __id8, subcategory, __id9, picture, __id10, subscribed);

        String date = entity.getDate();
        int __id11 = date != null ? __ID_date : 0;
        String date_to = entity.getDate_to();
        int __id12 = date_to != null ? __ID_date_to : 0;
        // available_time is a nullable Integer. When it is null its property id is 0, and the
        // value is unboxed only when the id is nonzero, so intValue is never called on null. For
        // example, null gives the slot (0, 0) and 15 gives (__ID_available_time, 15).
        Integer available_time = entity.getAvailable_time();
        int __id7 = available_time != null ? __ID_available_time : 0;

        // can_send_question is stored as 1 or 0. The three calls must stay in this order, since
        // the key and the assigned id come only from this last one.
        long __assignedId = collect313311(cursor, entity.getBoxId(), 2,
                __id11, date, __id12, date_to, 0, null, 0, null,
                __id7, __id7 != 0 ? available_time.intValue() : 0, __ID_can_send_question, entity.getCan_send_question() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setBoxId(__assignedId);
        return __assignedId;
    }

    @Internal
    final static class Factory implements CursorFactory<EventModel> {
        @Override
        public Cursor<EventModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventModelCursor(tx, cursor, boxStore);
        }
    }
}
