// Stand-in for the Firebase Realtime Database SDK (not served here): a path in the local database
// (see FirebaseDatabase). Writes happen at once in memory; the returned Task is already complete and
// listeners hear about the change on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A path below this one; "a/b" goes two levels down. Keys may not hold . # $ [ ] */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(parsePath(pathString));
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.removeListener(path, listener);
    }

    /** Replaces the data here. Maps, lists, primitives, strings, enums and beans are accepted. */
    public Task<Void> setValue(Object value) {
        Map<List<String>, Object> update = new LinkedHashMap<>();
        update.put(path, ValueMapper.toTree(value));
        database.write(update);
        return Tasks.forResult(null);
    }

    /** Sets each given child path (relative to this one) and leaves the other children alone. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        if (update == null) {
            throw new NullPointerException("Can't pass null for argument 'update' in updateChildren()");
        }
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(parsePath(e.getKey()));
            writes.put(Collections.unmodifiableList(childPath), ValueMapper.toTree(e.getValue()));
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    private static List<String> parsePath(String pathString) {
        List<String> segments = new ArrayList<>();
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!ValueMapper.isValidKey(segment)) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            segments.add(segment);
        }
        return segments;
    }
}
