// Stand-in for the Firebase Realtime Database SDK (not served here): converts between Java values and
// the local database's tree (String, Long, Double, Boolean leaves; sorted maps; lists stored as maps
// keyed "0", "1", ...). Beans are written from their public getters and public fields and read back
// through setters or fields of the same property name; anything marked @Exclude is left out.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps values both ways much as the SDK's own class mapper does, but it handles some stored data
 * differently from it, as the comments below note.
 */
final class ValueMapper {
    private static final int MAX_DEPTH = 500;

    private ValueMapper() {
    }

    // ---- keys ----

    /** Integer-looking keys first, in numeric order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : a.compareTo(b);
            }
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    static SortedMap<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    static Integer asIndex(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long v = Long.parseLong(key);
        return (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) ? null : (int) v;
    }

    static boolean isValidKey(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
                return false;
            }
        }
        return true;
    }

    // ---- Java value -> tree ----

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new DatabaseException("Invalid number: " + d + " cannot be stored");
            }
            // whole numbers are kept as Long, as they come back from JSON storage
            if (d == Math.rint(d) && Math.abs(d) < 9.0E15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Number) {
            throw new DatabaseException("Numbers of type " + value.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            SortedMap<String, Object> map = newMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                putChild(map, (String) e.getKey(), toTree(e.getValue(), depth + 1));
            }
            return map.isEmpty() ? null : Collections.unmodifiableSortedMap(map);
        }
        if (value instanceof Collection) {
            SortedMap<String, Object> map = newMap();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                putChild(map, Integer.toString(i++), toTree(item, depth + 1));
            }
            return map.isEmpty() ? null : Collections.unmodifiableSortedMap(map);
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        return beanToTree(value, depth);
    }

    private static void putChild(SortedMap<String, Object> map, String key, Object child) {
        if (!isValidKey(key)) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Object beanToTree(Object bean, int depth) {
        BeanInfo info = BeanInfo.of(bean.getClass());
        if (info.readers.isEmpty()) {
            throw new DatabaseException("No properties to serialize found on class " + bean.getClass().getName());
        }
        SortedMap<String, Object> map = newMap();
        for (Map.Entry<String, Object> e : info.readers.entrySet()) {
            Object v;
            try {
                Object reader = e.getValue();
                v = reader instanceof Method ? ((Method) reader).invoke(bean) : ((Field) reader).get(bean);
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Failed to read property " + e.getKey() + " of " + bean.getClass().getName(), ex);
            }
            putChild(map, e.getKey(), toTree(v, depth + 1));
        }
        return map.isEmpty() ? null : Collections.unmodifiableSortedMap(map);
    }

    // ---- tree -> Java value ----

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Class<T> type) {
        if (tree == null) {
            return null;
        }
        Object v = convert(tree, type, 0);
        if (type.isPrimitive()) {
            return (T) v;
        }
        return type.cast(v);
    }

    private static Object convert(Object tree, Type type, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH);
        }
        if (tree == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(tree, ((WildcardType) type).getUpperBounds()[0], depth);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return convert(tree, bounds.length > 0 ? bounds[0] : Object.class, depth);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        Class<?> raw;
        Type[] args = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            args = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            raw = (Class<?>) type;
        }

        if (raw == Object.class) {
            return plain(tree);
        }
        if (raw == String.class) {
            if (tree instanceof String) return tree;
            throw cannotConvert(tree, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (tree instanceof Boolean) return tree;
            throw cannotConvert(tree, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return toNumber(tree, raw);
        }
        if (raw.isEnum()) {
            if (tree instanceof String) {
                for (Object constant : raw.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(tree)) {
                        return constant;
                    }
                }
                throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + tree + "\"");
            }
            throw cannotConvert(tree, raw);
        }
        if (raw.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(tree instanceof Map)) throw cannotConvert(tree, raw);
            if (args != null && args[0] != String.class && args[0] != Object.class) {
                throw new DatabaseException("Only Maps with String keys are supported, but " + raw.getName() + " has key type " + args[0]);
            }
            Type valueType = args == null ? Object.class : args[1];
            Map<String, Object> out = raw.isAssignableFrom(HashMap.class) ? new HashMap<String, Object>() : newCollectionOrMap(raw);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
                out.put((String) e.getKey(), convert(e.getValue(), valueType, depth + 1));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = args == null ? Object.class : args[0];
            Collection<Object> out = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<Object>() : newCollectionOrMap(raw);
            if (tree instanceof Map) {
                for (Object item : ((Map<?, ?>) tree).values()) {
                    out.add(convert(item, itemType, depth + 1));
                }
            } else {
                throw cannotConvert(tree, raw);
            }
            return out;
        }
        if (!(tree instanceof Map)) {
            throw cannotConvert(tree, raw);
        }
        return treeToBean((Map<?, ?>) tree, raw, depth);
    }

    @SuppressWarnings("unchecked")
    private static <C> C newCollectionOrMap(Class<?> raw) {
        try {
            Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            return (C) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't create an instance of " + raw.getName(), e);
        }
    }

    private static Object treeToBean(Map<?, ?> tree, Class<?> raw, int depth) {
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
            throw new DatabaseException("Can't map to the abstract type " + raw.getName());
        }
        BeanInfo info = BeanInfo.of(raw);
        if (info.constructor == null) {
            throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor.");
        }
        Object bean;
        try {
            bean = info.constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to create an instance of " + raw.getName(), e);
        }
        for (Map.Entry<?, ?> e : tree.entrySet()) {
            Object writer = info.writers.get((String) e.getKey());
            if (writer == null) {
                // The property is dropped without a word, whereas the real SDK logs a "No
                // setter/field" warning for it unless the class carries @IgnoreExtraProperties.
                continue;   // a property the class does not have
            }
            try {
                if (writer instanceof Method) {
                    Method m = (Method) writer;
                    m.invoke(bean, convert(e.getValue(), m.getGenericParameterTypes()[0], depth + 1));
                } else {
                    Field f = (Field) writer;
                    f.set(bean, convert(e.getValue(), f.getGenericType(), depth + 1));
                }
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Failed to set property " + e.getKey() + " of " + raw.getName(), ex);
            }
        }
        return bean;
    }

    private static Object toNumber(Object tree, Class<?> raw) {
        if (!(tree instanceof Long) && !(tree instanceof Double)) {
            throw cannotConvert(tree, raw);
        }
        Number n = (Number) tree;
        boolean whole = tree instanceof Long;
        if (raw == double.class || raw == Double.class) return n.doubleValue();
        if (raw == float.class || raw == Float.class) return n.floatValue();
        if (raw == Number.class) return n;
        if (!whole) {
            throw new DatabaseException("Failed to convert a value of type java.lang.Double to " + raw.getSimpleName() + " without losing the fraction");
        }
        long l = n.longValue();
        if (raw == long.class || raw == Long.class) return l;
        if (raw == int.class || raw == Integer.class) {
            if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) throw outOfRange(l, raw);
            return (int) l;
        }
        if (raw == short.class || raw == Short.class) {
            if (l < Short.MIN_VALUE || l > Short.MAX_VALUE) throw outOfRange(l, raw);
            return (short) l;
        }
        if (raw == byte.class || raw == Byte.class) {
            if (l < Byte.MIN_VALUE || l > Byte.MAX_VALUE) throw outOfRange(l, raw);
            return (byte) l;
        }
        throw cannotConvert(tree, raw);
    }

    private static DatabaseException outOfRange(long l, Class<?> raw) {
        return new DatabaseException("Numeric value " + l + " is out of range for " + raw.getSimpleName());
    }

    private static DatabaseException cannotConvert(Object tree, Class<?> raw) {
        return new DatabaseException("Can't convert object of type " + tree.getClass().getName() + " to type " + raw.getName());
    }

    /** Maps whose keys are 0..n-1 come back as lists, other maps as HashMaps, leaves as they are. */
    private static Object plain(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        Map<?, ?> map = (Map<?, ?>) tree;
        boolean listLike = true;
        int expected = 0;
        for (Object key : map.keySet()) {
            Integer idx = asIndex((String) key);
            // Only keys running 0..n-1 with no gap make a list in this stub; the real SDK also
            // returns a list when more than half of the indexes up to the largest key are present,
            // putting null in the gaps.
            if (idx == null || idx != expected++) {
                listLike = false;
                break;
            }
        }
        if (listLike) {
            List<Object> list = new ArrayList<>();
            for (Object v : map.values()) {
                list.add(plain(v));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    // ---- bean introspection ----

    private static final class BeanInfo {
        private static final Map<Class<?>, BeanInfo> CACHE = new ConcurrentHashMap<>();

        final Constructor<?> constructor;                                  // no-argument, or null
        final Map<String, Object> readers = new LinkedHashMap<>();         // property -> getter or public field
        final Map<String, Object> writers = new HashMap<>();               // property -> setter or field

        static BeanInfo of(Class<?> cls) {
            BeanInfo info = CACHE.get(cls);
            if (info == null) {
                info = new BeanInfo(cls);
                CACHE.put(cls, info);
            }
            return info;
        }

        private BeanInfo(Class<?> cls) {
            Constructor<?> c = null;
            try {
                c = cls.getDeclaredConstructor();
                c.setAccessible(true);
            } catch (NoSuchMethodException | SecurityException ignored) {
            }
            constructor = c;

            // readers: public getters, then public fields not already covered
            for (Method m : cls.getMethods()) {
                String name = getterProperty(m);
                if (name != null && !m.isAnnotationPresent(Exclude.class) && !readers.containsKey(name)) {
                    m.setAccessible(true);
                    readers.put(name, m);
                }
            }
            for (Field f : cls.getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)
                        && !f.isAnnotationPresent(Exclude.class) && !readers.containsKey(f.getName())) {
                    readers.put(f.getName(), f);
                }
            }

            // writers: for every known property (and public setters), a setter of any visibility,
            // else a field of any visibility with the property's name
            List<String> properties = new ArrayList<>(readers.keySet());
            for (Method m : cls.getMethods()) {
                String name = setterProperty(m);
                if (name != null && !m.isAnnotationPresent(Exclude.class) && !properties.contains(name)) {
                    properties.add(name);
                }
            }
            for (String property : properties) {
                Object writer = findSetter(cls, property);
                if (writer == null) {
                    writer = findField(cls, property);
                }
                if (writer != null) {
                    writers.put(property, writer);
                }
            }
        }

        private static String getterProperty(Method m) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || m.getReturnType() == void.class || m.isBridge() || m.isSynthetic()
                    || m.getDeclaringClass() == Object.class) {
                return null;
            }
            String n = m.getName();
            if (n.startsWith("get") && n.length() > 3) {
                return decapitalize(n.substring(3));
            }
            if (n.startsWith("is") && n.length() > 2
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                return decapitalize(n.substring(2));
            }
            return null;
        }

        private static String setterProperty(Method m) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1
                    || m.isBridge() || m.isSynthetic() || m.getDeclaringClass() == Object.class) {
                return null;
            }
            String n = m.getName();
            return n.startsWith("set") && n.length() > 3 ? decapitalize(n.substring(3)) : null;
        }

        private static Method findSetter(Class<?> cls, String property) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (property.equals(setterProperty(m)) && !m.isAnnotationPresent(Exclude.class)) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            }
            return null;
        }

        private static Field findField(Class<?> cls, String property) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (f.getName().equals(property) && !Modifier.isStatic(mod) && !Modifier.isFinal(mod)
                            && !f.isAnnotationPresent(Exclude.class)) {
                        f.setAccessible(true);
                        return f;
                    }
                }
            }
            return null;
        }

        private static String decapitalize(String s) {
            return Character.toLowerCase(s.charAt(0)) + s.substring(1);
        }
    }
}
