/*
 * Callback that receives a search string for over-threshold model searches.
 */
package com.belmetec.mobile.framework.model;

public interface SearchForOverThresholdModelsListener 
{
	public void overThresholdSearchStringSubmitted(String searchString);
}
