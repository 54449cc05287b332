package com.syriria.property.utils;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.SerializableType;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * ORMLite persister that stores a collection field (for example a List) as one serialized value.
 * The stock SerializableType refuses fields declared as List, because List itself is not
 * Serializable; the list instance and its elements still have to be.
 */
public class SerializableCollectionsType extends SerializableType {

    private static final SerializableCollectionsType singleton = new SerializableCollectionsType();

    private SerializableCollectionsType() {
        super(SqlType.SERIALIZABLE, new Class<?>[0]);
    }

    public static SerializableCollectionsType getSingleton() {
        return singleton;
    }

    @Override
    public boolean isValidForField(Field field) {
        return Collection.class.isAssignableFrom(field.getType())
                || Serializable.class.isAssignableFrom(field.getType());
    }
}
