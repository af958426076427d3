// Stand-in for Firebase Storage: one upload and, once it is done, what was stored.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        private final String path;
        private final int bytes;

        TaskSnapshot(String path, int bytes) {
            this.path = path;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return bytes + " bytes at " + path;
        }
    }
}
