package com.belmetec.mobile.framework.model;

import com.belmetec.mobile.framework.shared.Enums;

/**
 * Callback that receives the channel type chosen for delivery.
 */
public interface DeliveryTypeSelectedListener {
    void setDeliveryTypeTabSelected(Enums.ChannelTypes deliveryType);
}
