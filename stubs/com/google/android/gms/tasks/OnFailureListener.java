// Stand-in for com.google.android.gms.tasks.OnFailureListener (play-services-tasks, not on this
// build's classpath): given the exception of a Task that failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
