// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served by a registry): told when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
