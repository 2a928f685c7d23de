/*
 * Describes the PostModel entity to ObjectBox: its two properties, the long boxId that is its key
 * and the String id, plus its names, entity id 1 and a cursor factory. The overridden getters
 * return these static values, and PostModelIdGetter reads boxId so cursors can get each object's
 * key.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PostModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PostModel_ implements EntityInfo<PostModel> {

    /**
     * Declared before the Property fields because each of them receives __INSTANCE during static
     * initialization; placed after them, they would receive null.
     */
    public final static PostModel_ __INSTANCE = new PostModel_();

// Properties
    public final static Property<PostModel> boxId = new Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    /**
     * The arguments after __INSTANCE are the position in __ALL_PROPERTIES and then the property
     * id from MyObjectBox.getModel, 1 and 2 here. Both must stay in step with that model.
     */
    public final static Property<PostModel> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    
    /**
     * Order follows each property's position argument: boxId at 0, id at 1.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        boxId,
        id
    };
    
    public final static Property<PostModel> __ID_PROPERTY = boxId;
    
    public final static String __DB_NAME = "PostModel";

    /**
     * Must equal the id given to PostModel in MyObjectBox.getModel, which is 1.
     */
    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "PostModel";

    public final static Class<PostModel> __ENTITY_CLASS = PostModel.class;

    public final static CursorFactory<PostModel> __CURSOR_FACTORY = new PostModelCursor.Factory();

    @Internal
    final static PostModelIdGetter __ID_GETTER = new PostModelIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PostModel> getEntityClass() {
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
    public Property<PostModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PostModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PostModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class PostModelIdGetter implements IdGetter<PostModel> {
        @Override
        public long getId(PostModel object) {
            // The key is boxId, the value PostModelCursor.put writes back after storing.
            return object.getBoxId();
        }
    }

}
