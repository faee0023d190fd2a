/*
 * A request callback in which success and failure both deliver a value of type T.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback;

public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFail(T error);
}
