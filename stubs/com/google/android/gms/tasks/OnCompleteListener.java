// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks, not on this
// build's classpath): told when a Task has finished, successfully or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
