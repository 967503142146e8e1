package com.google.firebase.database;

/** Stand-in for the Realtime Database client's DatabaseError (see FirebaseDatabase). */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, null);
    }
}
