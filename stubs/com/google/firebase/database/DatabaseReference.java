// Part of the in-process replacement for the realtime database (its SDK and server are not served):
// a slash path into FirebaseDatabase's JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    /** Stores the object's tree at this path; null removes what is there. */
    public void setValue(Object value) {
        // This returns no Task, unlike the SDK's setValue, so callers cannot wait on completion.
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        synchronized (database) {
            JsonObject parent = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                JsonElement next = parent.get(key);
                if (!(next instanceof JsonObject)) {
                    next = new JsonObject();
                    parent.add(key, next);
                }
                parent = (JsonObject) next;
            }
            String last = keys.get(keys.size() - 1);
            if (tree == null || tree.isJsonNull()) {
                parent.remove(last);
            } else {
                parent.add(last, tree);
            }
        }
    }

    /** Answers once, on the main looper, with what is stored at this path then. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // onCancelled is never called here, while the SDK calls it when a read is denied.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys) {
                if (!(node instanceof JsonObject)) {
                    return null;
                }
                node = ((JsonObject) node).get(key);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
