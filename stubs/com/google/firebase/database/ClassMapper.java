// Part of the firebase-database stand-in (no counterpart class in the app's code): maps values to
// tree nodes and back the way the real database maps them.
// Writing: null and empty maps are no node; whole numbers become Long, others Double; enums their
// name; maps and collections (index keys "0", "1", ...) become maps; any other object a map of its
// public getters (getX/isX, as "x") and public fields, leaving out @Exclude members.
// Reading into a class: numbers are converted to the target number type; Strings and Booleans must
// match; Map/List targets take their generic value type; any other class is made with its
// no-argument constructor and each stored key set through the setter, the public field, or a
// field of that name backing a public getter. Keys without a property are logged unless the class
// has @IgnoreExtraProperties.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private static final String TAG = "ClassMapper";

    private ClassMapper() {
    }

    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Any key becomes its String.valueOf text here; the real mapper throws for
                    // maps whose keys are not Strings.
                    put(node, String.valueOf(entry.getKey()), serialize(entry.getValue()));
                }
            } else if (value instanceof Collection) {
                int index = 0;
                // Any Collection is written, as a map keyed by index; the real mapper accepts only
                // Lists and throws for other collections.
                for (Object item : (Collection<?>) value) {
                    put(node, String.valueOf(index++), serialize(item));
                }
            } else {
                for (Field field : value.getClass().getFields()) {
                    if (isProperty(field)) {
                        put(node, field.getName(), serialize(field.get(value)));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String property = getterProperty(method);
                    if (property != null) {
                        put(node, property, serialize(method.invoke(value)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to map " + value.getClass().getName(), e);
        }
        return node.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    static Object deserialize(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : asMap(value, type).entrySet()) {
                    map.put(entry.getKey(), deserialize(entry.getValue(), arguments[1]));
                }
                return map;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object item : asMap(value, type).values()) {
                    list.add(deserialize(item, arguments[0]));
                }
                return list;
            }
            type = raw;
        }
        if (!(type instanceof Class) || type == Object.class || type == Map.class) {
            if (!(value instanceof Map)) {
                return value;
            }
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), deserialize(entry.getValue(), Object.class));
            }
            return map;
        }
        Class<?> target = (Class<?>) type;
        if (target == String.class || target == Boolean.class || target == boolean.class) {
            if (!(target == String.class ? value instanceof String : value instanceof Boolean)) {
                throw failure(value, type);
            }
            return value;
        }
        if (target.isPrimitive() || Number.class.isAssignableFrom(target)) {
            if (!(value instanceof Number)) {
                throw failure(value, type);
            }
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) {
                // intValue truncates silently here; the real mapper throws when a stored number
                // lies outside the 32-bit range.
                return number.intValue();
            } else if (target == long.class || target == Long.class) {
                return number.longValue();
            } else if (target == double.class || target == Double.class) {
                return number.doubleValue();
            } else if (target == float.class || target == Float.class) {
                return number.floatValue();
            } else if (target == short.class || target == Short.class) {
                return number.shortValue();
            } else if (target == byte.class || target == Byte.class) {
                return number.byteValue();
            }
            throw failure(value, type);
        }
        if (target.isEnum()) {
            if (!(value instanceof String)) {
                throw failure(value, type);
            }
            return Enum.valueOf((Class<Enum>) target, (String) value);
        }
        if (Collection.class.isAssignableFrom(target)) {
            return new ArrayList<>(asMap(value, type).values());
        }
        return toObject(asMap(value, type), target);
    }

    private static Object toObject(Map<String, Object> node, Class<?> target) {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                Method setter = findSetter(target, entry.getKey());
                Field field = setter == null ? findField(target, entry.getKey()) : null;
                if (setter != null) {
                    setter.invoke(object, deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.setAccessible(true);
                    field.set(object, deserialize(entry.getValue(), field.getGenericType()));
                } else if (!target.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w(TAG, "No setter/field for " + entry.getKey() + " found on class " + target.getName());
                }
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + target.getName() + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to map to " + target.getName(), e);
        }
    }

    private static Method findSetter(Class<?> target, String property) {
        for (Method method : target.getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isAnnotationPresent(Exclude.class)
                    && decapitalize(name.substring(3)).equals(property)) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> target, String property) {
        boolean hasGetter = false;
        for (Method method : target.getMethods()) {
            hasGetter |= property.equals(getterProperty(method));
        }
        for (Class<?> c = target; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && isProperty(field)
                        && (hasGetter || Modifier.isPublic(field.getModifiers()))) {
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                && !field.isAnnotationPresent(Exclude.class);
    }

    /**
     * The property a public getter reads ("getTrip_id" and "isActive" give "trip_id" and "active"),
     * or null.
     */
    private static String getterProperty(Method method) {
        String name = method.getName();
        if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        if (name.length() > 3 && name.startsWith("get") && method.getReturnType() != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.length() > 2 && name.startsWith("is")
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value, Type type) {
        if (!(value instanceof Map)) {
            throw failure(value, type);
        }
        return (Map<String, Object>) value;
    }

    /**
     * The real mapper reports such conversion failures as DatabaseException; this stub throws
     * IllegalArgumentException.
     */
    private static IllegalArgumentException failure(Object value, Type type) {
        return new IllegalArgumentException("Failed to convert a value of type "
                + value.getClass().getName() + " to " + type);
    }
}
