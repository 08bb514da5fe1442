/*
 * Callback for recommendation results; the list is null when the request failed.
 */
package com.belmetec.mobile.framework.model;

import com.belmetec.mobile.restful.model.RecommendationList;

public interface RecommendationsDataListener 
{
	public void onReceiveRecommendations(RecommendationList recList);
}
