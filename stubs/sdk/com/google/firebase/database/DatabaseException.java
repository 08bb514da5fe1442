// Stand-in for the Firebase Realtime Database SDK (not served here): thrown for invalid paths or keys,
// values that cannot be stored, and stored data that cannot be mapped to the requested class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
