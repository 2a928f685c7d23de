/*
 * Describes the BeaconModel entity to the store: its name, its numeric entity id, five properties
 * with their ids, which property is the key, how to read that key and which factory builds its
 * cursor. BeaconModelCursor reads the property ids from here when it writes. Each EntityInfo
 * getter simply returns one of these static fields.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BeaconModel_ implements EntityInfo<BeaconModel> {

    // region Internal
    public final static String __DB_NAME = "BeaconModel";

    public final static int __ENTITY_ID = 3;

    public final static String __ENTITY_NAME = "BeaconModel";
    public final static Class<BeaconModel> __ENTITY_CLASS = BeaconModel.class;

    public final static CursorFactory<BeaconModel> __CURSOR_FACTORY = new BeaconModelCursor.Factory();

    @Internal
    final static BeaconModelIdGetter __ID_GETTER = new BeaconModelIdGetter();

    /**
     * Must be created before the Property fields below, because each of them passes __INSTANCE to
     * its constructor and static fields initialise top to bottom; declared lower, they would
     * receive null.
     */
    public final static BeaconModel_ __INSTANCE = new BeaconModel_();
    // endregion

    // region Properties
    public final static Property<BeaconModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<BeaconModel> UUID = new Property<>(__INSTANCE, 1, 2, String.class, "UUID");

    public final static Property<BeaconModel> minor = new Property<>(__INSTANCE, 2, 3, int.class, "minor");

    public final static Property<BeaconModel> major = new Property<>(__INSTANCE, 3, 4, int.class, "major");

    public final static Property<BeaconModel> day = new Property<>(__INSTANCE, 4, 5, String.class, "day");

    // endregion

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = {id, UUID, minor, major, day};

    public final static Property<BeaconModel> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public Class<BeaconModel> getEntityClass() {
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
    public Property<BeaconModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BeaconModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BeaconModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class BeaconModelIdGetter implements IdGetter<BeaconModel> {
        @Override
        public long getId(BeaconModel object) {
            // The key lives in the entity's own id field, the same field BeaconModelCursor.put
            // fills after a write.
            return object.getId();
        }
    }

}
