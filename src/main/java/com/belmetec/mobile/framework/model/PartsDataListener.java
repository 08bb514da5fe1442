/*
 * Callback that receives the payload of a parts lookup, successful or failed.
 */
package com.belmetec.mobile.framework.model;

public interface PartsDataListener 
{
	public void onReceiveParts(PartsPayload response);
}
