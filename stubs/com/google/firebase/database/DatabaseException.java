package com.google.firebase.database;

/** Stand-in for the Realtime Database client's DatabaseException (see FirebaseDatabase). */
public class DatabaseException extends RuntimeException {

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
