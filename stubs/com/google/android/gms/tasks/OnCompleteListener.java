// Stand-in for Play Services tasks (OnCompleteListener): no config server here; hears the end of
// a remote-config fetch.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
