/*
 * Describes the SpeakerModel entity to ObjectBox: eight properties, of which the long boxId is the
 * key, plus entity id 4, its names and the cursor factory. SpeakerModelCursor reads property ids
 * from the static Property fields. SpeakerModelIdGetter returns boxId as each object's key.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SpeakerModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SpeakerModel_ implements EntityInfo<SpeakerModel> {

    /**
     * Must stay above the Property fields, which receive it while the class initializes; below
     * them they would get null.
     */
    public final static SpeakerModel_ __INSTANCE = new SpeakerModel_();

// Properties
    public final static Property<SpeakerModel> name = new Property<>(__INSTANCE, 0, 1, String.class, "name");
    public final static Property<SpeakerModel> picture = new Property<>(__INSTANCE, 1, 2, String.class, "picture");
    public final static Property<SpeakerModel> company = new Property<>(__INSTANCE, 2, 3, String.class, "company");
    public final static Property<SpeakerModel> event = new Property<>(__INSTANCE, 3, 4, String.class, "event");
    /**
     * Boolean.TYPE is primitive boolean, so isFav is never null and the cursor writes it as 1 or
     * 0.
     */
    public final static Property<SpeakerModel> isFav = new Property<>(__INSTANCE, 4, 5, Boolean.TYPE, "isFav");
    public final static Property<SpeakerModel> time = new Property<>(__INSTANCE, 5, 6, String.class, "time");
    /**
     * boxId, position 6 with model id 7, is the key: the true argument marks it as the id
     * property, and __ID_PROPERTY points to it.
     */
    public final static Property<SpeakerModel> boxId = new Property<>(__INSTANCE, 6, 7, long.class, "boxId", true, "boxId");
    public final static Property<SpeakerModel> id = new Property<>(__INSTANCE, 7, 8, String.class, "id");
    
    /**
     * Listed by position, 0 to 7, which matches each property's second argument; a new property
     * takes the next position here and a matching entry in getModel.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        name,
        picture,
        company,
        event,
        isFav,
        time,
        boxId,
        id
    };
    
    public final static Property<SpeakerModel> __ID_PROPERTY = boxId;
    
    public final static String __DB_NAME = "SpeakerModel";

    /**
     * Must equal SpeakerModel's entity id in MyObjectBox.getModel, which is 4.
     */
    public final static int __ENTITY_ID = 4;

    public final static String __ENTITY_NAME = "SpeakerModel";

    public final static Class<SpeakerModel> __ENTITY_CLASS = SpeakerModel.class;

    public final static CursorFactory<SpeakerModel> __CURSOR_FACTORY = new SpeakerModelCursor.Factory();

    @Internal
    final static SpeakerModelIdGetter __ID_GETTER = new SpeakerModelIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SpeakerModel> getEntityClass() {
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
    public Property<SpeakerModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SpeakerModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SpeakerModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SpeakerModelIdGetter implements IdGetter<SpeakerModel> {
        @Override
        public long getId(SpeakerModel object) {
            // The key is boxId, the value SpeakerModelCursor.put writes back after storing, not
            // the String id.
            return object.getBoxId();
        }
    }

}
