/*
 * Wraps a part-listing response with a flag for how the list is shown: start a fresh list, append
 * more parts, or treat the call as failed.
 */
package com.belmetec.mobile.framework.model;

import com.belmetec.mobile.restful.model.RootPartialProducts;

public class PartsPayload 
{
	
	public static final int ERROR_CONDITION = -1;
	public static final int MORE_PARTS  	= 0;
	public static final int FRESH_LIST		= 1;
	
	private int		mode;
	
	private RootPartialProducts rootProducts;
	
	private boolean bSuccess;
	
	
	/**
	 * Used for failures with ERROR_CONDITION. A null response is replaced by an empty
	 * RootPartialProducts, so getProducts stays non-null.
	 */
	public PartsPayload(RootPartialProducts _rootProducts, int _mode)
	{
		if (_rootProducts == null)
		{
			bSuccess = false;
			rootProducts = new RootPartialProducts();
		}
		
		else
		{	
			bSuccess = true;
			rootProducts = _rootProducts;
		}
		
		mode = _mode;
	}
	
	/**
	 * With a null response, rootProducts stays null and getProducts returns null.
	 */
	public PartsPayload(RootPartialProducts _rootProducts, boolean bFreshList)
	{
			
		if (_rootProducts == null)
			bSuccess = false;
			
		else
		{	
			bSuccess = true;
			rootProducts = _rootProducts;
		}
		
		setMode(bFreshList);
	}
	
	
	/**
	 * False for failed calls and for responses without products. For example, a successful but
	 * empty response returns false.
	 */
	public boolean hasParts()
	{
		if (bSuccess == false)
			return false;
		
		if (rootProducts != null && !rootProducts.hasProducts())
			return false;
		
		return true;
	}
	
	
	public int getMode()
	{
		return mode;
	}
	
	
	public RootPartialProducts getProducts()
	{
		return rootProducts;
	}
	
	public void setMode(boolean bFreshList)
	{
		if (bFreshList == true)
			mode = FRESH_LIST;
		else 
			mode = MORE_PARTS;
	}
	
}
