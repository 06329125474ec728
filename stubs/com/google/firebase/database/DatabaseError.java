// Stand-in for the Firebase Realtime Database client: why a read failed. The in-memory tree
// never fails, so nothing here creates one; it is the type that ValueEventListener names.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
