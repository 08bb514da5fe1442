package com.belmetec.mobile.framework.model;

/**
 * Callback with one handler for chain and one for full catalog.
 */
public interface ChainTabListener {
    void chainSelected();

    void fullCatalogSelected();
}
