package com.belmetec.mobile.uk.firstchoice.webservices.restful;

/**
 * Interface between the AsyncTask for the REST / HttpUrlConnection interface.
 *
 * @param <T1> The AsyncTask type.
 * @param <T2> The expected result of the AsyncTask.
 */
public interface OnCompletion<T1 extends BaseAsync, T2> {
    /**
     * Call on the AsyncTask on success.
     *
     * @param request The AsyncTask
     * @param result The result type.
     */
    void onSuccess(T1 request, T2 result);

    /**
     * Called on failure of the AsyncTask.
     *
     * @param request The AsyncTask
     * @param code The error code.
     * @param message The error message.
     */
    void onFailure( T1 request, int code, String message);
}
