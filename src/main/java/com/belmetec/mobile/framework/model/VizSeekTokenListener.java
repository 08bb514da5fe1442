/*
 * Callback that receives the access-token response for the label reader.
 */
package com.belmetec.mobile.framework.model;

public interface VizSeekTokenListener 
{
	public void labelReaderTokenReceived(VizSeekAccessTokenResponse response);
}
