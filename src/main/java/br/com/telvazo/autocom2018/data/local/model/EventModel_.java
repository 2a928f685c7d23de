/*
 * Registers EventModel with the store: its name, its entity id, thirteen properties, and the long
 * boxId as the key, read through EventModelIdGetter. EventModelCursor pulls each property id from
 * here when it splits a put across its collect calls. Every EntityInfo getter returns one of these
 * static fields.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EventModel_ implements EntityInfo<EventModel> {

    // region Internal
    public final static String __DB_NAME = "EventModel";

    public final static int __ENTITY_ID = 6;

    public final static String __ENTITY_NAME = "EventModel";
    public final static Class<EventModel> __ENTITY_CLASS = EventModel.class;

    public final static CursorFactory<EventModel> __CURSOR_FACTORY = new EventModelCursor.Factory();

    @Internal
    final static EventModelIdGetter __ID_GETTER = new EventModelIdGetter();

    /**
     * Created ahead of the Property fields because each of them takes __INSTANCE in its
     * constructor. Static fields initialise top to bottom, so a later position would pass null.
     */
    public final static EventModel_ __INSTANCE = new EventModel_();
    // endregion

    // region Properties
    public final static Property<EventModel> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");

    public final static Property<EventModel> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<EventModel> subtitle = new Property<>(__INSTANCE, 2, 3, String.class, "subtitle");

    public final static Property<EventModel> desc = new Property<>(__INSTANCE, 3, 4, String.class, "desc");

    public final static Property<EventModel> category = new Property<>(__INSTANCE, 4, 5, String.class, "category");

    public final static Property<EventModel> can_send_question = new Property<>(__INSTANCE, 5, 6, boolean.class, "can_send_question");

    /**
     * Declared as Integer rather than int, so it may be null; the cursor then stores nothing for
     * it.
     */
    public final static Property<EventModel> available_time = new Property<>(__INSTANCE, 6, 7, Integer.class, "available_time");

    public final static Property<EventModel> subcategory = new Property<>(__INSTANCE, 7, 8, String.class, "subcategory");

    public final static Property<EventModel> picture = new Property<>(__INSTANCE, 8, 9, String.class, "picture");

    public final static Property<EventModel> subscribed = new Property<>(__INSTANCE, 9, 10, String.class, "subscribed");

    public final static Property<EventModel> date = new Property<>(__INSTANCE, 10, 11, String.class, "date");

    public final static Property<EventModel> date_to = new Property<>(__INSTANCE, 11, 12, String.class, "date_to");

    /**
     * true marks boxId as the key; it is last in the array at position 12, with property id 13.
     */
    public final static Property<EventModel> boxId = new Property<>(__INSTANCE, 12, 13, long.class, "boxId", true, "boxId");

    // endregion

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = {id, name, subtitle, desc, category, can_send_question, available_time, subcategory, picture, subscribed, date, date_to, boxId};

    /**
     * The same object as boxId, so getIdProperty and the IdGetter both refer to the key column.
     */
    public final static Property<EventModel> __ID_PROPERTY = boxId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public Class<EventModel> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EventModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EventModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EventModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class EventModelIdGetter implements IdGetter<EventModel> {
        @Override
        public long getId(EventModel object) {
            // Returns boxId, which EventModelCursor.put sets once the store assigns it.
            return object.getBoxId();
        }
    }

}
