// Stand-in for the Firebase Realtime Database SDK (not served here): a working local database, one per
// FirebaseApp. Data is a tree of immutable sorted maps and leaves (String, Long, Double, Boolean);
// every write builds a new tree, and value listeners whose path saw a change get the new subtree on
// the main looper. With persistence enabled the tree is also kept in a JSON file in the app's files
// directory, so it outlives the process. Nothing here contacts a network.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;

public class FirebaseDatabase {
    private static final String TAG = "FirebaseDatabase";
    // Keyed by the FirebaseApp object itself, so an app that is deleted and made again gets a new
    // database. A null app (Firebase not initialised) shares one database kept in memory only.
    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new IdentityHashMap<>();

    private final Context context;
    private final String appName;
    private Handler mainHandler;

    private Object root;              // null, a leaf, or an unmodifiable SortedMap
    private boolean used;             // true once a reference was handed out
    private File persistenceFile;     // non-null while persistence is on
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(FirebaseApp app) {
        this.context = app == null ? null : app.getApplicationContext();
        this.appName = app == null ? "[DEFAULT]" : app.getName();
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase db = INSTANCES.get(app);
        if (db == null) {
            db = new FirebaseDatabase(app);
            INSTANCES.put(app, db);
        }
        return db;
    }

    /**
     * As with the real SDK this must come before any other use of the instance. Turning it on
     * loads the tree stored by an earlier run; later writes are saved to the same file.
     */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other use of this FirebaseDatabase instance.");
        }
        if (!isEnabled || context == null) {
            persistenceFile = null;
            return;
        }
        persistenceFile = new File(context.getFilesDir(), "firebase-database-" + appName.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
        root = load(persistenceFile);
    }

    public DatabaseReference getReference() {
        synchronized (this) {
            used = true;
        }
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    // ---- used by DatabaseReference ----

    synchronized Object read(List<String> path) {
        return valueAt(root, path);
    }

    /** Applies every (path, tree value) pair as one change, then tells the listeners. */
    void write(Map<List<String>, Object> updates) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object oldRoot = root;
            Object newRoot = oldRoot;
            for (Map.Entry<List<String>, Object> e : updates.entrySet()) {
                newRoot = replaceAt(newRoot, e.getKey(), 0, e.getValue());
            }
            root = newRoot;
            if (persistenceFile != null) {
                save(persistenceFile, newRoot);
            }
            for (final Registration r : registrations) {
                Object before = valueAt(oldRoot, r.path);
                final Object after = valueAt(newRoot, r.path);
                if (!Objects.equals(before, after)) {
                    events.add(deliveryFor(r, after));
                }
            }
        }
        for (Runnable event : events) {
            post(event);
        }
    }

    void addListener(List<String> path, ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        Object current;
        synchronized (this) {
            registrations.add(r);
            current = valueAt(root, path);
        }
        post(deliveryFor(r, current));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    // ---- internals ----

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private Runnable deliveryFor(final Registration r, final Object value) {
        final String key = r.path.isEmpty() ? null : r.path.get(r.path.size() - 1);
        return new Runnable() {
            @Override
            public void run() {
                // A listener removed after the change but before delivery hears nothing more.
                if (r.active) {
                    r.listener.onDataChange(new DataSnapshot(key, value));
                }
            }
        };
    }

    private void post(Runnable r) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Returns a new tree with value put at path; maps on the way are copied, empty ones dropped. */
    private static Object replaceAt(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        SortedMap<String, Object> copy = ValueMapper.newMap();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String segment = path.get(depth);
        Object child = replaceAt(copy.get(segment), path, depth + 1, value);
        if (child == null) {
            copy.remove(segment);
        } else {
            copy.put(segment, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableSortedMap(copy);
    }

    // ---- persistence: {"root": <tree>} ----

    private static Object load(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, off, StandardCharsets.UTF_8));
            return json.has("root") ? fromJson(json.get("root")) : null;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Ignoring unreadable local database " + file, e);
            return null;
        }
    }

    private static void save(File file, Object tree) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            JSONObject json = new JSONObject();
            if (tree != null) {
                json.put("root", toJson(tree));
            }
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                Log.w(TAG, "Could not replace local database " + file);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Could not save local database " + file, e);
        }
    }

    private static Object toJson(Object tree) throws JSONException {
        if (tree instanceof Map) {
            JSONObject obj = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
                obj.put((String) e.getKey(), toJson(e.getValue()));
            }
            return obj;
        }
        return tree;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            SortedMap<String, Object> map = ValueMapper.newMap();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = fromJson(obj.get(k));
                if (v != null) {
                    map.put(k, v);
                }
            }
            return map.isEmpty() ? null : Collections.unmodifiableSortedMap(map);
        }
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ValueMapper.toTree(json);
        }
        return json;
    }
}
