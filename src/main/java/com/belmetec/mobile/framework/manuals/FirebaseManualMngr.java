/*
 * Keeps one process-wide view of the user's saved manuals, built from two Firebase Realtime
 * Database nodes and from documents in the local legacy store, and fetches their files. One node
 * is per device (anonymous); the other is per user and is only attached once Firebase auth reports
 * a signed-in user. A value listener on each node rebuilds that node's list, and every change goes
 * through publishManualList, which merges by key, sorts by the current filter and calls the single
 * Listener. Last-viewed time, diagram count and deletion are sent back to the node a manual came
 * from, chosen by its source constant. Files are fetched with the system DownloadManager and
 * tracked by manual key until the completion broadcast clears them.
 */
package com.belmetec.mobile.framework.manuals;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.DocumentHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.services_config.ConfigMngr;
import com.belmetec.mobile.webservices.models.Documents;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirebaseManualMngr {
    /**
     * Source tags set on each FirebaseManual. Legacy (0) entries come from the local document
     * store and are never written to Firebase. Device (1) entries live under the anonymous node
     * and user (2) entries under the users node. updateLastViewed, updateDiagramCount and
     * deleteDocument branch on these values.
     */
    public static final int MANUAL_SOURCE_LEGACY = 0;
    public static final int MANUAL_SOURCE_DEVICE = 1;       // device(anonymous) stored
    public static final int MANUAL_SOURCE_USER = 2;

    /**
     * Bits in the mask returned by getFlags. 0x01 is set when the device list is non-empty and
     * 0x02 when the user list is non-empty. For example, both lists populated gives 0x03, and only
     * device content gives 0x01.
     */
    public  static final int DEVICE_CONTENT_FLAG = 0x01;
    public  static final int USER_CONTENT_FLAG = 0x02;

    private static final Logger log = LoggerFactory.getLogger(FirebaseManualMngr.class);
    /**
     * Singleton slot. setAnonymousRef and setUserRef reach the database through it, so it must be
     * assigned before init runs. destroy resets it so the next getInstance builds a fresh object.
     */
    private static FirebaseManualMngr mInstance = null;
    /**
     * Static so database persistence is switched on at most once per process, even after destroy
     * and re-creation. Firebase rejects enabling persistence once the database instance is already
     * in use.
     */
    private static boolean persistenceEnabled = false;

    private static final String FIREBASE_ANONYMOUS = "anonymous";
    private static final String FIREBASE_USERS = "users";
    private static final String FIREBASE_TIMESTAMP_FIELD = "lastviewed";
    private static final String FIREBASE_DIAGRAM_COUNT_FIELD = "diagramCount";

    private DataStore dataStore;
    private DatabaseReference mDatabase;
    private DatabaseReference mAnonRef = null;
    private DatabaseReference mUserRef = null;
    private FirebaseAuth mAuth;
    private Context mContext;

    private Listener listener;
    private FilterType filterType = FilterType.LAST_VIEWED;

    private int flags;

    /**
     * Doubles as a flag and a value. It is zero while no completion receiver is registered, and
     * startDownload overwrites it with the id of the most recently enqueued download. destroy
     * unregisters the receiver only when it is non-zero.
     */
    private long downloadListenerRegistered = 0;
    /**
     * Maps a manual key to the id of its running download, a DownloadManager id or a random id for
     * interactive diagrams. The isDownloading checks read it, and isManualMissing relies on them.
     */
    private Map<String, Long> currentDownloads = new HashMap<>();

    /**
     * The device and user lists are refilled wholesale by their Firebase listeners. allManualsList
     * is rebuilt from both on every publish, and it is the list the accessors and download methods
     * read.
     */
    private List<FirebaseManual> userManualsList = new ArrayList<>();
    private List<FirebaseManual> deviceManualsList = new ArrayList<>();
    private List<FirebaseManual> allManualsList = new ArrayList<>();

    /**
     * Firebase invokes this on registration as well as on each later change, so an already
     * signed-in user gets the user node attached during init. On sign-out the user node is
     * detached, and the user list is emptied and republished so only device and legacy entries
     * remain.
     */
    private FirebaseAuth.AuthStateListener mAuthListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                log.debug("onAuthStateChanged:signed_in: {}", user.getUid());
                setUserRef(user.getUid());
            } else {
                // User is signed out
                log.debug("onAuthStateChanged:signed_out");
                clearUsersRef();

                // without a users ref the user manuals are no longer refreshed,
                // so drop them to avoid mixing stale user documents with the
                // anonymous (device) list
                userManualsList.clear();
                publishManualList();
            }
        }
    };

    /**
     * Only failure is handled here, with a toast. On success the auth state listener above
     * attaches the user node.
     */
    private OnCompleteListener mAuthSignInListener = new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(Task<AuthResult> task) {
            log.debug("mAuthSignInListener:onComplete:" + task.isSuccessful());

            if (!task.isSuccessful()) {
                log.debug("mAuthSignInListener failed to login");
                Toast.makeText(mContext, R.string.fb_realtime_db_error_connecting, Toast.LENGTH_LONG).show();
            }
         }
    };

    /**
     * Private: instances come only from getInstance. The context kept here is the one passed on
     * the first call and is used for toasts, files and system services.
     */
    private FirebaseManualMngr(final Context context) {
        mContext = context;
        dataStore = DataStore.getInstance(context);
    }

    /**
     * Order matters here. Persistence is enabled before the reference is taken, and mDatabase must
     * exist before the anonymous node is attached. Legacy manuals are loaded last into the device
     * list.
     */
    private void init() {
        FirebaseApp fbApp = ConfigMngr.getInstance().getFirebaseApp(mContext);

        // persist
        if (!persistenceEnabled) {
            FirebaseDatabase.getInstance(fbApp).setPersistenceEnabled(true);
            persistenceEnabled = true;
        }

        // real-time listeners
        mAuth = FirebaseAuth.getInstance(fbApp);
        mDatabase = FirebaseDatabase.getInstance(fbApp).getReference();

        // add listener to auth state changes
        mAuth.addAuthStateListener(mAuthListener);

        // set up who we are.. for this device this wont change
        setAnonymousRef(dataStore.getDeviceID());

        // Adds the legacy store's documents as legacy-source entries so they show up before or
        // without any Firebase data.
        loadAnyLegacyManuals();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances. The downloads directory
     * check runs on every call. If the directory cannot be created, the failure is reported by
     * toast and analytics event, but the instance is still returned.
     */
    public static synchronized FirebaseManualMngr getInstance(final Context context) {
        // ensure local path to offline files exist
        File downloadsDir = new File(context.getFilesDir().getAbsolutePath() + "/downloads");
        if (!downloadsDir.exists()) {
            if (!downloadsDir.mkdirs()) {
                log.debug("FirebaseManualMngr failed to create directory");
                Toast.makeText(context, R.string.manuals_error_creating_directory, Toast.LENGTH_LONG).show();
                FirebaseService.sendErrorViaFirebase(FirebaseService.EventKeys.UNHANDLED_ERROR, "FirebaseManualMngr", "Failed to create directory");
            }
        }

        if (null == mInstance) {
            mInstance = new FirebaseManualMngr(context);
            mInstance.init();
        }

        // Runs on every call, not just the first, so a user who logged into the app after the
        // manager was created gets a Firebase session the next time anyone asks for the instance.
        mInstance.signIn();

        return mInstance;
    }

    /**
     * Each snapshot of the anonymous node replaces the whole device list and republishes.
     * onCancelled only logs, so the list keeps its last contents.
     */
    private ValueEventListener deviceManualsEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            log.debug("deviceManualsEventListener:onDataChange");
            loadManualsList(dataSnapshot, deviceManualsList, true);
            publishManualList();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            log.debug("deviceManualsEventListener:onCancelled");
        }
    };

    /**
     * Same as the device listener, but for the signed-in user's node. Entries are tagged with the
     * user source.
     */
    private ValueEventListener userManualsEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            log.debug("userManualsEventListener:onDataChange");
            loadManualsList(dataSnapshot, userManualsList, false);
            publishManualList();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            log.debug("userManualsEventListener:onCancelled");
        }
    };

    /**
     * Clears the target list first, then refills it with one entry per child of the snapshot. An
     * empty node therefore yields an empty list. Each entry gets its source tag, its Firebase key
     * and the local file it maps to.
     */
    private void loadManualsList(DataSnapshot dataSnapshot, List<FirebaseManual> um, boolean deviceContent) {
        um.clear();
        Iterable<DataSnapshot> children = dataSnapshot.getChildren();
        if (children != null) {
            for (DataSnapshot childSnapshot: children){
                try {
                    String key = childSnapshot.getKey();
                    FirebaseManual allvalues = childSnapshot.getValue(FirebaseManual.class);
                    allvalues.setSource(deviceContent ? MANUAL_SOURCE_DEVICE: MANUAL_SOURCE_USER);
                    allvalues.setKey(key);
                    // Interactive diagrams live in the app-private diagrams directory, under a
                    // name decoded from the key with hexToString. This pairs with the
                    // byteArrayToHex keys written by insertDocument and importManual. Other
                    // manuals map to the downloads directory under the file name taken from their
                    // URL.
                    if (allvalues.isInteractiveDiagram()) {
                        File appDir = mContext.getDir("diagrams", Context.MODE_PRIVATE);
                        File jsonPath = new File(appDir, StringHelpers.hexToString(key));
                        allvalues.setFile(jsonPath);
                    } else {
                        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/downloads", StringHelpers.getFileNameFromUrl(allvalues.getUrl()));
                        allvalues.setFile(file);
                    }
                    um.add(allvalues);
                } catch (DatabaseException e) {
                    Log.d("Manuals Database", e.getMessage());
                    Toast.makeText(mContext, R.string.fb_realtime_db_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // published changes to listener
    private void publishManualList() {
        // Merge, then sort, then notify. The merge collects values from a HashMap in no defined
        // order, so the sort must come before the listener reads the list.
        flags = mergeManuals(deviceManualsList, userManualsList);
        ManualFilters.sortManuals(filterType, allManualsList);
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * Device entries go in first and user entries second. On a duplicate key the user entry
     * replaces the device one. For example, device {A,B} and user {B,C} give three manuals, with B
     * taken from the user list. allManualsList is cleared and refilled in place, so callers
     * holding it see the new contents.
     */
    private int mergeManuals(List<FirebaseManual> lm, List<FirebaseManual> um) {
        byte flags = 0;

        if (!lm.isEmpty()) {
            flags |= DEVICE_CONTENT_FLAG;
        }

        if (!um.isEmpty()) {
            flags |= USER_CONTENT_FLAG;
        }

        Map<String, FirebaseManual> mergedList = new HashMap<>();

        for (FirebaseManual allvalues: lm) {
            mergedList.put(allvalues.getKey(), allvalues);
        }

        for (FirebaseManual allvalues: um) {
            mergedList.put(allvalues.getKey(), allvalues);
        }

        allManualsList.clear();
        allManualsList.addAll(mergedList.values());

        return flags;
    }

    /**
     * Firebase keys may not contain '.', so each dot becomes "%2E". For example, "a.b" becomes
     * "a%2Eb". Other characters pass through unchanged.
     */
    private String escapeCharsForFirebase(String key) {
        return key.replace(".", "%2E");
    }

    /**
     * The path is anonymous/<device id>/manuals. The listener added here stays attached until
     * destroy.
     */
    private void setAnonymousRef(String val) {
        mAnonRef = mInstance.mDatabase.child(FIREBASE_ANONYMOUS).child(val).child("manuals");
        mAnonRef.addValueEventListener(deviceManualsEventListener);
    }

    /**
     * Assumes setAnonymousRef has run, which init guarantees.
     */
    private void clearAnonymousRef() {
        mAnonRef.removeEventListener(deviceManualsEventListener);
    }

    /**
     * The path is users/<escaped uid>/manuals. The reference is kept in mUserRef so writes for
     * user-source manuals have a target.
     */
    private void setUserRef(String val) {
        String escapedKey = escapeCharsForFirebase(val);
        mUserRef = mInstance.mDatabase.child(FIREBASE_USERS).child(escapedKey).child("manuals");
        mUserRef.addValueEventListener(userManualsEventListener);
    }

    /**
     * Safe to call when no user node is attached. Nulling mUserRef makes getWriteReference fall
     * back to the anonymous node and makes user-source writes no-ops.
     */
    private void clearUsersRef() {
        if (mUserRef != null) {
            mUserRef.removeEventListener(userManualsEventListener);
            mUserRef = null;
        }
    }

    /**
     * Tears down in the reverse order of setup: listener, both nodes, auth listener, then the
     * download receiver if registered. Clearing mInstance last means a later getInstance re-runs
     * init.
     */
    public void destroy() {
        clearListener();

        clearAnonymousRef();
        clearUsersRef();
        mAuth.removeAuthStateListener(mAuthListener);

        if (downloadListenerRegistered != 0) {
            downloadListenerRegistered = 0;
            mContext.unregisterReceiver(downloadCompletedReceiver);
        }

        mInstance = null;
    }

    /**
     * Re-sorts and republishes right away with the current lists; nothing is reloaded from
     * Firebase.
     */
    public void setFilter(FilterType type) {
        filterType = type;
        publishManualList();
    }

    //
    // accessors to the manual list
    //
    public int getNumberDocuments() {
        return allManualsList.size();
    }

    public boolean isEmpty() {
        return allManualsList.isEmpty();
    }

    /**
     * Linear search by key over the merged list. Returns null when nothing matches, and id must be
     * non-null.
     */
    public FirebaseManual getDocument(String id) {
        for (FirebaseManual manual : allManualsList) {
            if (id.equals(manual.getKey())) {
                return manual;
            }
        }
        return null;
    }

    /**
     * Only the upper bound is checked: an index at or past the size returns null, so idx must be
     * non-negative.
     */
    public FirebaseManual getDocument(int idx) {
        if (idx < allManualsList.size()) {
            return allManualsList.get(idx);
        }
        return null;
    }

    /**
     * Deletes the first merged entry whose key equals id. An unknown id does nothing.
     */
    public void deleteDocument(String id) {
        for (FirebaseManual manual : allManualsList) {
            if (id.equals(manual.getKey())) {
                deleteDocument(manual);
                break;
            }
        }
    }

    /**
     * Does nothing unless the app's own login is active and Firebase has no current user with a
     * uid. An empty stored token also leaves the session unchanged.
     */
    private void signIn() {
        if (dataStore.isLoggedIn()) {
            FirebaseUser currentuser = mAuth.getCurrentUser();
            if (currentuser == null || TextUtils.isEmpty(currentuser.getUid())) {
                String token = dataStore.getUserInfo().getFirebaseToken();
                log.debug("Token present: {}", !TextUtils.isEmpty(token));
                if (!TextUtils.isEmpty(token)) {
                    mAuth.signInWithCustomToken(token).addOnCompleteListener(mAuthSignInListener);
                }
            }
        }
    }

    /**
     * The node key is built by byteArrayToHex over the string's bytes. The manual goes to the user
     * node when one is attached, otherwise to the anonymous node. The change returns through that
     * node's value listener.
     */
    public void insertDocument(String key, FirebaseManual val) {
        key = StringHelpers.byteArrayToHex(key.getBytes());
        log.debug("insertDocument: {}", val.getAbsolutePath());
        getWriteReference().child(key).setValue(val);
    }

    /**
     * Stores the current time in milliseconds under the last-viewed field on the manual's own
     * node. For user-source manuals nothing happens when no user node is attached. Firebase-backed
     * updates republish through the value listeners.
     */
    public void updateLastViewed(FirebaseManual val) {
        Map<String, Object> map = new HashMap<>();
        map.put(FIREBASE_TIMESTAMP_FIELD, new Date().getTime());
        if (val.getSource() == MANUAL_SOURCE_DEVICE) {
            mAnonRef.child(val.getKey()).updateChildren(map);
        } else if (val.getSource() == MANUAL_SOURCE_USER) {
            if (mUserRef != null) {
                mUserRef.child(val.getKey()).updateChildren(map);
            }
        } else {    // updating a local legacy document
            // we dont update this in the firebase storage, just update the local list
            val.setLastviewed(new Date().getTime());
            // Legacy entries have no listener to bounce back through, so the list is republished
            // here to re-sort it.
            publishManualList();
        }
    }

    /**
     * Writes only the diagram-count field to the manual's node. Legacy-source manuals, and
     * user-source ones with no user node attached, are left unchanged.
     */
    public void updateDiagramCount(FirebaseManual val) {
        Map<String, Object> map = new HashMap<>();
        map.put(FIREBASE_DIAGRAM_COUNT_FIELD, val.getDiagramCount());
        if (val.getSource() == MANUAL_SOURCE_DEVICE) {
            mAnonRef.child(val.getKey()).updateChildren(map);
        } else if (val.getSource() == MANUAL_SOURCE_USER) {
            if (mUserRef != null) {
                mUserRef.child(val.getKey()).updateChildren(map);
            }
        }
    }

    /**
     * Firebase-backed manuals are removed from their node and their local file is deleted. The
     * list update arrives through the value listener. A user-source manual with no signed-in user
     * is kept, and a toast asks the user to log in.
     */
    public void deleteDocument(FirebaseManual val) {
        if (val.getSource() == MANUAL_SOURCE_DEVICE) {
            mAnonRef.child(val.getKey()).removeValue();
            val.deleteOnDevice();
        } else if (val.getSource() == MANUAL_SOURCE_USER) {
            if (mUserRef != null) {
                mUserRef.child(val.getKey()).removeValue();
                val.deleteOnDevice();
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.login_to_delete), Toast.LENGTH_LONG).show();
            }
        } else {
            // A legacy key is the document's numeric id set in loadAnyLegacyManuals. It is parsed
            // back, removed from the legacy store, then dropped from the device list. Any
            // exception, such as a non-numeric key, is swallowed and leaves the list unchanged.
            try {
                int id = Integer.parseInt(val.getKey());
                DocumentHelpers.getInstance(mContext).DeleteDocumentByID(id);
                deviceManualsList.remove(val);
                publishManualList();
            } catch (Exception ex) {

            }
        }
    }

    public void signOut() {
        mAuth.signOut();
    }

    /**
     * Builds one PDF manual per legacy document, with a legacy source and the document id as its
     * key. An exception stops the loop silently; entries added before it stay. The list is
     * published only when at least one entry was added.
     */
    private void loadAnyLegacyManuals() {
        boolean updateUI = false;
        try {
            List<Documents> documents = DocumentHelpers.getInstance(mContext).GetDocuments();
            for (Documents oldDoc : documents) {
                String path = DocumentHelpers.getInstance(mContext).GetDocumentPath(oldDoc.ID);
                long lastModified = 0;
                // Without a stored path the added date stays 0. File.lastModified also gives 0 for
                // a file that does not exist.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    lastModified = file.lastModified();
                }
                String filename = StringHelpers.getFileNameFromUrl(oldDoc.Name);
                FirebaseManualBuilder builder = new FirebaseManualBuilder(mContext, FirebaseManualBuilder.Type.PDF);
                builder.url(oldDoc.Name).manufacturer(oldDoc.ManufacturerName).model(oldDoc.ModelName).title(oldDoc.Value)
                        .dateadded(lastModified).source(MANUAL_SOURCE_LEGACY).localFileName(filename);
                FirebaseManual val = builder.build();
                val.setKey(String.valueOf(oldDoc.ID.intValue()));
                deviceManualsList.add(val);
                updateUI = true;
            }
        } catch (Exception e) {
        }
        if (updateUI) {
            publishManualList();
        }
    }

    /**
     * Copies one legacy document to the anonymous node. The legacy record is removed only after
     * Firebase confirms the write, so a failed import leaves it in place for another attempt.
     */
    private class importManual {
        private final FirebaseManual manual;
        private final Documents oldDoc;

        importManual(final FirebaseManual val, final Documents doc) {
            manual = val;
            oldDoc = doc;
        }

        public void execute() {
            // The node key comes from the local file name, so two legacy documents with the same
            // file name write to the same node and the later one wins.
            final String key = StringHelpers.byteArrayToHex(manual.getLocalFileName().getBytes());
            Task<Void> task = mAnonRef.child(key).setValue(manual);
            task.addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    log.debug("importManual:onComplete");
                    if (task.isSuccessful()) {
                        DocumentHelpers.getInstance(mContext).RemoveDocumentByID(oldDoc.ID);
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    log.debug("importManual:onFailure");
                }
            });
        }
    }

    /**
     * Builds each manual as loadAnyLegacyManuals does, but without setting a source. It then
     * starts an asynchronous import per document. Any exception while reading the store ends the
     * loop silently, and imports already started continue.
     */
    public void importManuals() {
        try {
            List<Documents> documents = DocumentHelpers.getInstance(mContext).GetDocuments();
            for (Documents oldDoc : documents) {
                String path = DocumentHelpers.getInstance(mContext).GetDocumentPath(oldDoc.ID);
                long lastModified = 0;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    lastModified = file.lastModified();
                }
                String filename = StringHelpers.getFileNameFromUrl(oldDoc.Name);
                FirebaseManualBuilder builder = new FirebaseManualBuilder(mContext, FirebaseManualBuilder.Type.PDF);
                builder.url(oldDoc.Name).manufacturer(oldDoc.ManufacturerName).model(oldDoc.ModelName).title(oldDoc.Value)
                        .dateadded(lastModified).localFileName(filename);
                FirebaseManual val = builder.build();
                importManual im = new importManual(val, oldDoc);
                im.execute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first entry whose download id equals id. The loop breaks right after removing
     * because continuing to iterate a HashMap after removing from it would throw
     * ConcurrentModificationException. An id that is not tracked, such as -1, changes nothing.
     */
    private void clearDownloadId(Long id) {
        for (Map.Entry<String, Long> e : currentDownloads.entrySet()) {
            if (e.getValue().equals(id)) {
                currentDownloads.remove(e.getKey());
                break;
            }
        }
    }

    /**
     * A second download for the same key replaces the earlier id.
     */
    private void addDownloadId(String key, Long id) {
        currentDownloads.put(key, id);
    }

    public boolean isDownloading(final FirebaseManual manual) {
        return currentDownloads.containsKey(manual.getKey());
    }

    public boolean isDownloading(final String key) {
        return currentDownloads.containsKey(key);
    }

    /**
     * Runs for each completed system download. Tracking is cleared before the status check, so
     * isDownloading is already false when the listener is called. A download that did not succeed
     * triggers onError; a successful one triggers onUpdate.
     */
    private BroadcastReceiver downloadCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 is the fallback when the broadcast carries no id; it matches no tracked
                // download.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                clearDownloadId(downloadId);
                if (!isValidDownload(downloadId)) {
                    // Download has failed
                    if (listener != null) {
                        listener.onError();
                    }
                } else {
                    // refresh the UI
                    if (listener != null) {
                        listener.onUpdate();
                    }
                }
            }
        }
    };

    /**
     * Returns true only if the DownloadManager still knows the id and its status column reads
     * STATUS_SUCCESSFUL. Failed, paused, pending or forgotten downloads all return false. The
     * cursor is closed on both branches.
     */
    private boolean isValidDownload(long downloadId) {
        boolean validDownload = false;

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);

            cursor.close();
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // Download completed successfully
                validDownload = true;
            }
        } else {
            // Download is no longer known to the download manager
            cursor.close();
        }

        return validDownload;
    }

    /**
     * Registers the completion receiver only when the field is zero. startDownload then makes the
     * field non-zero, so later calls skip registration.
     */
    public void download(final FirebaseManual manual) {
        if (0 == downloadListenerRegistered) {
            IntentFilter downloadCompletedIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(downloadCompletedReceiver, downloadCompletedIntentFilter);
        }
        startDownload(manual);
    }

    /**
     * The URL's spaces become "%20" before parsing; for example, "a b.pdf" becomes "a%20b.pdf".
     * The system notification stays visible while the download runs. The enqueue id is stored both
     * as the receiver flag and as this manual's tracking id.
     */
    private void startDownload(final FirebaseManual manual) {
        String url = manual.getUrl();
        url = url.replace(" ", "%20");
        String filename = manual.getLocalFileName();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Saved under the public Downloads directory in BelmeTec/<local file name>.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/BelmeTec/" + filename);
        request.setTitle(filename);

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadListenerRegistered = downloadManager.enqueue(request);
        addDownloadId(manual.getKey(), downloadListenerRegistered);
    }

    /**
     * Interactive diagrams do not use DownloadManager, so a random long stands in as the tracking
     * id. Success or failure clears that id and notifies the listener, as the broadcast receiver
     * does for file downloads.
     */
    private void startInteractiveDownload(final Activity activity, final FirebaseManual manual, Random r) {
        MyInteractiveDownloader downloader = new MyInteractiveDownloader(activity, manual, r.nextLong());
        addDownloadId(manual.getKey(), downloader.getId());
        downloader.execute(new InteractiveDownloader.OnCompletion() {
            @Override
            public void onSuccess(InteractiveDownloader downloader, int numberOfDiagrams) {
                MyInteractiveDownloader myDownloader = (MyInteractiveDownloader)downloader;
                clearDownloadId(myDownloader.getId());
                if (listener != null) {
                    listener.onUpdate();
                }
            }

            @Override
            public void onFailure(InteractiveDownloader downloader, int failureCode, String reason) {
                MyInteractiveDownloader myDownloader = (MyInteractiveDownloader)downloader;
                clearDownloadId(myDownloader.getId());
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Carries the tracking id through the completion callback, where the base
     * InteractiveDownloader is cast back to read it.
     */
    class MyInteractiveDownloader extends InteractiveDownloader {
        private long id;

        public MyInteractiveDownloader(Activity a, FirebaseManual m, long id) {
            super(a, m, false);
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * A manual counts as present when it is being downloaded. Otherwise a non-interactive manual
     * counts as present when its file is on the device.
     */
    private boolean isManualMissing(final FirebaseManual m) {

        boolean missing = true;

        // The condition reduces to: downloading, or on the device and last viewed on a day that
        // StringHelpers.isToday accepts. For example, a diagram on the device that is not
        // downloading and was last viewed yesterday counts as missing.
        if (m.isInteractiveDiagram()) {
            // at this time interactive diagrams are saved locally only, no firebase storage backing
            if ((m.isOnDevice() || isDownloading(m)) &&
                    (!m.isOnDevice() || isDownloading(m) ||
                            StringHelpers.isToday(m.getLastviewed()))) {
                missing = false;
            }
        } else {
            if (m.isOnDevice() || isDownloading(m)) {
                missing = false;
            }
        }
        return missing;
    }

    /**
     * Only non-interactive manuals are enqueued, and the receiver is registered only for those.
     */
    public void downloadAllMissingDocuments(final Activity activity) {
        // The seeded generator is not used in this method.
        Random r = new Random();
        r.setSeed(System.currentTimeMillis());

        // Interactive diagrams that are missing are passed over. Each missing file manual is
        // enqueued, so the first one also registers the completion receiver.
        for (FirebaseManual m: allManualsList) {
            if (isManualMissing(m)) {
                if (0 == downloadListenerRegistered && !m.isInteractiveDiagram()) {
                    IntentFilter downloadCompletedIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    mContext.registerReceiver(downloadCompletedReceiver, downloadCompletedIntentFilter);
                }

                if (m.isInteractiveDiagram()) {
                    // at this time interactive diagrams are saved locally only, no firebase storage backing
                } else {
                    startDownload(m);
                }
            }
        }
    }

    /**
     * Counts only non-interactive manuals, which matches the set downloadAllMissingDocuments
     * actually enqueues.
     */
    public int getMissingDocumentCount() {
        int count = 0;
        for (FirebaseManual m: allManualsList) {
            if (!m.isInteractiveDiagram()) {
                if (isManualMissing(m)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Prefers the signed-in user's node and falls back to the per-device anonymous node.
     */
    private DatabaseReference getWriteReference() {
        return mUserRef == null ? mAnonRef : mUserRef;
    }

    //
    // Event Listener
    //
    public interface Listener {
        /**
         * onUpdate follows every publish and every successful download. onError follows a failed
         * download.
         */
        void onUpdate();
        void onError();
    }

    /**
     * Holds one listener only: a second call replaces the first, and clearListener or destroy
     * removes it.
     */
    public void addListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public FilterType getFilter() {
        return filterType;
    }

    /**
     * The bitmask from the most recent publish, made of DEVICE_CONTENT_FLAG and USER_CONTENT_FLAG.
     * It is 0 before anything has been published or when both lists are empty.
     */
    public int getFlags() {
        return flags;
    }
}
