/*
 * Supplies a property delegate that reads and writes a SharedPreferences entry named after the
 * delegated property. The getter picks the typed read from the runtime type of the default value.
 * The setter picks the typed write from the runtime type of the new value. Both cover String,
 * Long, Integer, Boolean and Float.
 */
package es.zalnetor.gconnect.analytics.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PreferenceDelegatesKt {
    public static final <T> ReadWriteProperty<Object, T> preference(Delegates receiver, final SharedPreferences prefs, final T defaultValue) {
        return new ReadWriteProperty<Object, T>() {

            @Override
            public final T getValue(Object thisRef, KProperty<?> property) {
                // A null default, or one of another type, matches no branch, so the entry is never
                // read and the default is returned. The stored entry must hold the default's type,
                // because the typed SharedPreferences getters throw ClassCastException on a
                // mismatch.
                if (defaultValue instanceof String) {
                    return (T) prefs.getString(property.getName(), (String) defaultValue);
                } else if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(prefs.getLong(property.getName(), (Long) defaultValue));
                } else if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(prefs.getInt(property.getName(), (Integer) defaultValue));
                } else if (defaultValue instanceof Boolean) {
                    return (T) Boolean.valueOf(prefs.getBoolean(property.getName(), (Boolean) defaultValue));
                } else if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(prefs.getFloat(property.getName(), (Float) defaultValue));
                }
                return defaultValue;
            }

            @SuppressLint("CommitPrefEdits")
            @Override
            public final void setValue(Object thisRef, KProperty<?> property, T value) {
                SharedPreferences.Editor editor = prefs.edit();
                SharedPreferences.Editor result;
                // A null value is an instance of nothing, so it falls to the last branch, like any
                // unsupported type.
                if (value instanceof String) {
                    result = editor.putString(property.getName(), (String) value);
                } else if (value instanceof Long) {
                    result = editor.putLong(property.getName(), (Long) value);
                } else if (value instanceof Integer) {
                    result = editor.putInt(property.getName(), (Integer) value);
                } else if (value instanceof Boolean) {
                    result = editor.putBoolean(property.getName(), (Boolean) value);
                } else if (value instanceof Float) {
                    result = editor.putFloat(property.getName(), (Float) value);
                } else {
                    // Unsupported types are not stored
                    result = prefs.edit();
                }
                // apply updates memory at once and writes to disk in the background; in the last
                // branch the editor holds no changes, so the entry stays as it was.
                result.apply();
            }
        };
    }

}
