// Stand-in for Play Core tasks: hears that a task is done.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
