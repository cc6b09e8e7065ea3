/*
 * Callback that receives a result of type T when a task completes.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

public interface IBackgroundTaskOwner<T> {

    void onTaskCompleted(T result);
}
