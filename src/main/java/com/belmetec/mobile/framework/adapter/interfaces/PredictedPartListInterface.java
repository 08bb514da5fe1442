/*
 * Callback fired with the predicted product chosen from a list.
 */
package com.belmetec.mobile.framework.adapter.interfaces;

import com.belmetec.mobile.restful.model.PredictedProduct;

public interface PredictedPartListInterface {
    public void productSelected(PredictedProduct prod);
}
