// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks, not on this build's
// classpath): makes finished Tasks for the other stand-ins (Firebase auth, dynamic links).
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
