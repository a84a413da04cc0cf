// Stand-in for com.google.android.gms.tasks.OnSuccessListener (play-services-tasks, not on this
// build's classpath): given the result of a Task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
