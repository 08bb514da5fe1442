/*
 * Wraps a single error string that starts empty and can only be read.
 */
package com.belmetec.mobile.restful.model;

public class ErrorBody {
    private String error = "";

    public String getError() {
        return error;
    }
}
