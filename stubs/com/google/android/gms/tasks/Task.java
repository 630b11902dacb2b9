// Stand-in for Play Services tasks (Task): no config server here, and the only task is a
// remote-config fetch, so every task completes unsuccessfully.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    /** Runs the listener on the main thread once the task is over, as the real one does. */
    public Task<TResult> addOnCompleteListener(Activity activity,
                                               final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** Whether the task succeeded: never, here. */
    public boolean isSuccessful() {
        return false;
    }
}
