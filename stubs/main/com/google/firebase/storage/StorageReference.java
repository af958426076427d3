// Stand-in for Firebase Storage: a path in the bucket.
package com.google.firebase.storage;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** Stores the bytes at this path, replacing what was there. */
    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        if (!FirebaseStorage.reachable) {
            task.complete(null, new Exception("storage bucket unreachable"));
        } else {
            FirebaseStorage.bucket.put(path, bytes.clone());
            task.complete(new UploadTask.TaskSnapshot(path, bytes.length), null);
        }
        return task;
    }
}
