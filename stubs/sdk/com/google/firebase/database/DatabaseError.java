// Stand-in for the Firebase Realtime Database SDK (not served here): the error handed to
// ValueEventListener.onCancelled. The in-memory database has no server, rules or network, so no
// listener is ever cancelled and no instance is ever made; the callers only name the type.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
