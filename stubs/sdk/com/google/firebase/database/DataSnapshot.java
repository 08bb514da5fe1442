// Stand-in for the Firebase Realtime Database SDK (not served here): an immutable view of the data at
// one path of the local database, as handed to ValueEventListener.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;   // null, a leaf or an unmodifiable SortedMap (shared, never changed)

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last path segment; null for the root. */
    public String getKey() {
        return key;
    }

    /** The direct children in key order; empty for a leaf or missing data. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /**
     * Maps the data to the class: a bean gets its properties through setters or fields of the same
     * name, Object gives maps/lists/leaves. Null when there is no data here.
     */
    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromTree(value, valueType);
    }
}
