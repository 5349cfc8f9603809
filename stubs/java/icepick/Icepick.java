// Stand-in for Icepick (frankiesardo:icepick), which no registry here serves. Saves the @State
// fields of an object and of its superclasses into a Bundle and restores them from it, through
// reflection in place of generated helpers. Values are kept as Parcelable or Serializable.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class Icepick {
    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class)) {
                    continue;
                }
                Object value = get(field, target);
                String key = key(field);
                if (value instanceof Parcelable) {
                    state.putParcelable(key, (Parcelable) value);
                } else if (value == null || value instanceof Serializable) {
                    state.putSerializable(key, (Serializable) value);
                } else {
                    throw new IllegalArgumentException(key + " is neither Parcelable nor Serializable");
                }
            }
        }
    }

    /** A null Bundle (a first start) leaves the fields as they are. */
    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = key(field);
                if (field.isAnnotationPresent(State.class) && state.containsKey(key)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, state.get(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }

    private static Object get(Field field, Object target) {
        field.setAccessible(true);
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
