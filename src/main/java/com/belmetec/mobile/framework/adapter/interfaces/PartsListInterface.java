/*
 * Callbacks for a parts list: a chosen product, or its help row.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.restful.model.PartialProduct;

public interface PartsListInterface {
    void productSelected(PartialProduct prod);
    void helpSelected();
}
