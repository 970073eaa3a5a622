// Stand-in of Huawei's HMS base SDK (not served by any registry here): completes a Task once.
package com.huawei.hmf.tasks;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
