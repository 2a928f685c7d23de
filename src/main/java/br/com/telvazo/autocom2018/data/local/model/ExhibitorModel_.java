/*
 * Registers ExhibitorModel with the store: its name, its entity id, twelve properties, and the
 * long boxId as the key, read through ExhibitorModelIdGetter. ExhibitorModelCursor takes every
 * property id it writes from the fields here. The EntityInfo getters return these static values
 * unchanged.
 */
package br.com.telvazo.autocom2018.data.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ExhibitorModel_ implements EntityInfo<ExhibitorModel> {

    // region Internal
    public final static String __DB_NAME = "ExhibitorModel";

    public final static int __ENTITY_ID = 5;

    public final static String __ENTITY_NAME = "ExhibitorModel";
    public final static Class<ExhibitorModel> __ENTITY_CLASS = ExhibitorModel.class;

    public final static CursorFactory<ExhibitorModel> __CURSOR_FACTORY = new ExhibitorModelCursor.Factory();

    @Internal
    final static ExhibitorModelIdGetter __ID_GETTER = new ExhibitorModelIdGetter();

    /**
     * Built before the Property fields because each of their constructors takes __INSTANCE. Java
     * runs static initialisers in order, so declaring it later would give the properties null.
     */
    public final static ExhibitorModel_ __INSTANCE = new ExhibitorModel_();
    // endregion

    // region Properties
    public final static Property<ExhibitorModel> name = new Property<>(__INSTANCE, 0, 1, String.class, "name");

    public final static Property<ExhibitorModel> street = new Property<>(__INSTANCE, 1, 2, String.class, "street");

    public final static Property<ExhibitorModel> stand = new Property<>(__INSTANCE, 2, 3, String.class, "stand");

    public final static Property<ExhibitorModel> phone = new Property<>(__INSTANCE, 3, 4, String.class, "phone");

    public final static Property<ExhibitorModel> email = new Property<>(__INSTANCE, 4, 5, String.class, "email");

    /**
     * favorite, visited and notes are declared boolean, and the cursor writes them as 1 or 0 in
     * numeric slots.
     */
    public final static Property<ExhibitorModel> favorite = new Property<>(__INSTANCE, 5, 6, boolean.class, "favorite");

    public final static Property<ExhibitorModel> visited = new Property<>(__INSTANCE, 6, 7, boolean.class, "visited");

    public final static Property<ExhibitorModel> picture = new Property<>(__INSTANCE, 7, 8, String.class, "picture");

    public final static Property<ExhibitorModel> website = new Property<>(__INSTANCE, 8, 9, String.class, "website");

    public final static Property<ExhibitorModel> notes = new Property<>(__INSTANCE, 9, 10, boolean.class, "notes");

    /**
     * true marks boxId as the key; it sits at position 10, before the String id that follows,
     * which is a normal property.
     */
    public final static Property<ExhibitorModel> boxId = new Property<>(__INSTANCE, 10, 11, long.class, "boxId", true, "boxId");

    public final static Property<ExhibitorModel> id = new Property<>(__INSTANCE, 11, 12, String.class, "id");

    // endregion

    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = {name, street, stand, phone, email, favorite, visited, picture, website, notes, boxId, id};

    /**
     * Points at the same Property as boxId, so getIdProperty and ExhibitorModelIdGetter agree on
     * the key.
     */
    public final static Property<ExhibitorModel> __ID_PROPERTY = boxId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public Class<ExhibitorModel> getEntityClass() {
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
    public Property<ExhibitorModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ExhibitorModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ExhibitorModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class ExhibitorModelIdGetter implements IdGetter<ExhibitorModel> {
        @Override
        public long getId(ExhibitorModel object) {
            // Returns boxId, the value ExhibitorModelCursor.put sets from the store's result after
            // each write.
            return object.getBoxId();
        }
    }

}
