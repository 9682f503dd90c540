// In-process replacement for the realtime database (its SDK and server are not served): one JSON
// tree (Gson) for the process stands in for the server's data.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    /**
     * Needs no initialized FirebaseApp, unlike the SDK's getInstance.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A slash-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
