// Stand-in for the Firebase Realtime Database SDK (not served here): listener for the value at a
// path; onDataChange gets the whole subtree once on registration and again after each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
