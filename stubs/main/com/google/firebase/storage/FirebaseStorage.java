// Stand-in for Firebase Storage. The bucket is the static map below, path to bytes; uploads fail
// while it is set unreachable.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    public static final Map<String, byte[]> bucket = new HashMap<>();
    public static boolean reachable = true;

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
