package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;

import es.zalnetor.gconnect.model.Mapper;

/**
 * Convert a {@link Cursor} into a java object
 */
public abstract class CursorMapper<T> implements Mapper<T, Cursor>{


}
