/*
 * Registers EansModel with the store: its name, its entity id, three properties, and boxId as the
 * key, read through EansModelIdGetter. Cursors come from the EansModelCursor factory held here,
 * and the static fields back every EntityInfo getter.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EansModel_ implements EntityInfo<EansModel> {

    // region Internal
    public final static String __DB_NAME = "EansModel";

    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "EansModel";
    public final static Class<EansModel> __ENTITY_CLASS = EansModel.class;

    public final static CursorFactory<EansModel> __CURSOR_FACTORY = new EansModelCursor.Factory();

    @Internal
    final static EansModelIdGetter __ID_GETTER = new EansModelIdGetter();

    /**
     * Created ahead of the Property fields, which pass __INSTANCE to their constructors; static
     * initialisation runs in declaration order.
     */
    public final static EansModel_ __INSTANCE = new EansModel_();
    // endregion

    // region Properties
    public final static Property<EansModel> ean = new Property<>(__INSTANCE, 0, 3, String.class, "ean");

    /**
     * true marks boxId as the key; the String id below is a plain property.
     */
    public final static Property<EansModel> boxId = new Property<>(__INSTANCE, 1, 1, long.class, "boxId", true, "boxId");

    public final static Property<EansModel> id = new Property<>(__INSTANCE, 2, 2, String.class, "id");

    // endregion

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = {ean, boxId, id};

    public final static Property<EansModel> __ID_PROPERTY = boxId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public Class<EansModel> getEntityClass() {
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
    public Property<EansModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EansModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EansModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class EansModelIdGetter implements IdGetter<EansModel> {
        @Override
        public long getId(EansModel object) {
            // Reads the key from getBoxId, the field EansModelCursor.put sets after each write.
            return object.getBoxId();
        }
    }

}
