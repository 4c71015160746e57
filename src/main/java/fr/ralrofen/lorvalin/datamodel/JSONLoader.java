/*
 * Turns a JSON object into a new instance through its no-argument constructor and its public
 * fields, and turns an instance back into JSON. inspect hands each value to read, which converts
 * it by the field's declared type and calls inspect again for nested objects and list items.
 * toJSON hands each value to write, which calls toJSON again for values that are not text,
 * numbers, booleans or lists.
 */
package fr.ralrofen.lorvalin.datamodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills an object's public fields from the keys of the same name of a JSON object, and back. Numbers, text,
 * booleans, nested objects and lists of them are read; other fields are left as they are.
 */
public class JSONLoader {

    /** A new object of the class (no-argument constructor) with the fields the JSON has. */
    public static Object inspect(Class<?> type, JSONObject json) {
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                // Final fields are skipped because setting one throws, and that would lose the
                // whole object in the outer catch.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                // Missing keys and JSON nulls leave the field at its default.
                if (!json.has(field.getName()) || json.isNull(field.getName())) continue;
                Object value;
                try {
                    value = read(field.getType(), field.getGenericType(), json.get(field.getName()));
                } catch (NumberFormatException e) {
                    // Text that is not a number in a numeric field, such as "abc" for an int,
                    // skips only that field. A bad number inside a list skips the whole list.
                    continue;
                }
                if (value != null) field.set(object, value);
            }
            return object;
        } catch (Exception e) {
            // Any other failure, such as a class with no no-argument constructor, gives null. A
            // nested object that fails this way leaves its field unset.
            return null;
        }
    }

    private static Object read(Class<?> type, Type generic, Object value) {
        if (type == String.class) return String.valueOf(value);
        // Numbers given as text are parsed as double and then narrowed: "12.7" for an int gives
        // 12.
        if (type == int.class || type == Integer.class) return toNumber(value).intValue();
        if (type == long.class || type == Long.class) return toNumber(value).longValue();
        if (type == double.class || type == Double.class) return toNumber(value).doubleValue();
        if (type == float.class || type == Float.class) return toNumber(value).floatValue();
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : ("1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value)));
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray && generic instanceof ParameterizedType) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            // An item type that is itself generic becomes Object, which read cannot convert, so
            // those items are null.
            Class<?> itemClass = item instanceof Class ? (Class<?>) item : Object.class;
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(itemClass, itemClass, array.opt(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) return inspect(type, (JSONObject) value);
        return null;
    }

    private static Number toNumber(Object value) {
        return value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
    }

    /** The JSON object of an object's public fields. */
    public static JSONObject toJSON(Class<?> type, Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : type.getFields()) {
                // Unlike inspect, final fields are written.
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(object);
                // Null fields are left out, so reading the JSON back leaves them at their
                // defaults.
                if (value != null) json.put(field.getName(), write(value));
            }
        } catch (Exception e) {
        }
        return json;
    }

    private static Object write(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            // Null items are kept as JSON null so that the other items keep their indexes.
            for (Object item : (List<?>) value) array.put(item == null ? JSONObject.NULL : write(item));
            return array;
        }
        return toJSON(value.getClass(), value);
    }
}
