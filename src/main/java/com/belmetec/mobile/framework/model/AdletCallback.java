package com.belmetec.mobile.framework.model;

/**
 * Callback invoked on accessories selection.
 */
public interface AdletCallback {
    void accessoriesSelected();
}
