// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served by a registry): completes a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() { return task; }

    public void setResult(TResult result) { task.finish(); }
}
