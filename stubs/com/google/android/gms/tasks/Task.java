// Stands in for the Play services Tasks API (com.google.android.gms.tasks.Task): a small working
// replacement. The work is done when the task is made; each listener is called later on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class Task<T> {
    private T result;
    private Exception exception;

    /** Runs the work now and keeps its result, or what it threw as the task's exception. */
    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        try {
            task.result = work.call();
        } catch (Exception e) {
            task.exception = e;
        }
        return task;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    private Task<T> later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
        return later(() -> l.onComplete(this));
    }

    /** Like the real one, a listener scoped to an activity is dropped once that activity is destroyed. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> l) {
        return later(() -> {
            if (!activity.isDestroyed()) l.onComplete(this);
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        return later(() -> {
            if (isSuccessful()) l.onSuccess(result);
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener l) {
        return later(() -> {
            if (!isSuccessful()) l.onFailure(exception);
        });
    }

    /** Nothing here cancels a task, so this listener is never called. */
    public Task<T> addOnCanceledListener(OnCanceledListener l) {
        return this;
    }
}
