// Stand-in for the evdedex messaging SDK (not served here): a result callback, success or error.
package com.evdedex.infra;

public interface ICallback<T, E> {
    void onSuccess(T value);

    void onError(E error);
}
