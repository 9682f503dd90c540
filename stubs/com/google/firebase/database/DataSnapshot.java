// Part of the in-process replacement for the realtime database (its SDK and server are not served):
// one subtree of the JSON tree, converted with Gson on request.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        // Gson does the mapping here, so the SDK's @PropertyName names are ignored.
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}
