/*
 * A single shared instance that starts REST requests for part listings, product recommendations
 * and ads, and sends each response to whichever listener is registered. Each part-request method
 * records the page mode in bFreshList from the page index. It reads the previous tracker's path
 * through copyPath, replaces the tracker with one describing the new lookup, and calls a freshly
 * built API object with one of the two product listeners. Responses read bFreshList and tracker
 * when they arrive, so both reflect the most recent request. Callers set listeners and ready flags
 * first; when a flag is off, the parts and ads callbacks only dismiss the progress dialog.
 */
package com.belmetec.mobile.framework.model;

import android.text.TextUtils;

import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.PageRequest;
import com.belmetec.mobile.restful.client.ProductCategoryApi;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.RecommendationList;
import com.belmetec.mobile.restful.model.RootManufacturers;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.webservices.models.ManModelSearch;

import retrofit2.Response;

public class PartsDataHandler 
{
	// Singleton implementation pattern
	private static PartsDataHandler	myPartsDataHandler	= null;
	
	/**
	 * Receives part results from both product listeners, but only while bListenerReady is true.
	 */
	private PartsDataListener		myPartsDataListener;
	
	/**
	 * Receives recommendation lists, but only while bRecommendationsListenerReady is true.
	 */
	private RecommendationsDataListener	myRecommendationListener;
	
	/**
	 * Receives ad responses from adRestListener.
	 */
	private AdsDataListener			myAdsDataListener;
	
	/**
	 * Replaced with a new ManufacturersApi by every manufacturer-based request and by
	 * requestManufacturerList, so it holds only the latest one.
	 */
	private ManufacturersApi			partsTask;
	
	/**
	 * Replaced by each ads request.
	 */
	private ManufacturersApi			adsTask;
	
	private ProductsApi				recommendationTask;
	
	private ProductsApi				searchTask;
	
	private ProductCategoryApi		productCategoryTask;
	
	/**
	 * True when the latest part request asked for page 0 or lower. Read in the success callbacks
	 * to pick the PartsPayload mode.
	 */
	private boolean				bFreshList			= false;
	
	/**
	 * Gates delivery for both the parts and the ads callbacks.
	 */
	private boolean				bListenerReady;
	
	private boolean				bRecommendationsListenerReady;
	
	/**
	 * Describes the latest lookup. Its path is carried into the next tracker through copyPath.
	 */
	private PartLookupTracker		tracker;
	
	/**
	 * Its busy dialog is dismissed when a parts or ads response arrives while no listener is
	 * ready.
	 */
	private ProgressMngr			progressMngr		= null;
	
	
	private PartsDataHandler()
	{}
	
	/**
	 * Returns the shared handler, creating it on the first call.
	 */
	public static PartsDataHandler getInstance()
	{
		if (myPartsDataHandler == null)
			myPartsDataHandler = new PartsDataHandler();
		
		return myPartsDataHandler;
	}
	
	/**
	 * Keyword search across all categories, manufacturers and models; the results go to
	 * productsRestListener.
	 */
	public void requestPartsBySearchTerm(String searchString, String layout, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		searchTask = new ProductsApi();
		
		// Must run before the tracker is replaced, because copyPath reads the current tracker; the
		// new tracker inherits the previous lookup's path this way.
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory("Any");
		tracker.setManufactuer("Any");
		tracker.setModel("Any");
		tracker.setSearchString(searchString);
		tracker.setPath(path);
		
		// Here the page index goes through the constructor; the other methods use setPageNumber
		// instead.
		PageRequest request = new PageRequest(pageIndex);
		
		searchTask.getSearchKeyword(searchString, layout, request, productsRestListener);
	}
	
	
	/**
	 * Picks one of four API calls according to which of modelId and partCategoryId in
	 * DataStore.manModelSearch are non-empty (TextUtils.isEmpty treats null and "" alike). For
	 * example, modelId "M1" with an empty category calls getModelProducts and records the category
	 * as "N/A". All four branches report to resetProductsRestListener.
	 */
	public void requestPartsByManModelCat(String chain, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		ManModelSearch msData = DataStore.manModelSearch;
		
		partsTask = new ManufacturersApi();
		
		PageRequest request = new PageRequest(pageIndex);
		
		// Full Hierarchy...
		if (!TextUtils.isEmpty(msData.modelId))
		{
			// Full Hierarchy
			// Man > Model > Cat
			if (!TextUtils.isEmpty(msData.partCategoryId))
			{
				
				String path = copyPath();
				
				tracker = new PartLookupTracker();
				
				tracker.setCategory(msData.partCategoryName);
				tracker.setManufactuer(msData.manufacturerName);
				tracker.setModel(msData.modelName);
				tracker.setPath(path);
				
				// Manufacturer, model and category are all known. The chain argument comes before
				// the page request here.
				partsTask.getModelProductsByCategory(msData.manufacturerId, msData.modelId, chain, request, msData.partCategoryId, resetProductsRestListener);
			}
			
			// Partial Hierarchy
			// Man > Model
			else
			{
				
				String path = copyPath();
				
				tracker = new PartLookupTracker();
				
				tracker.setCategory("N/A");
				tracker.setManufactuer(msData.manufacturerName);
				tracker.setModel(msData.modelName);
				tracker.setPath(path);
				
				// Model known, no category.
				partsTask.getModelProducts(msData.manufacturerId, msData.modelId, chain, request, resetProductsRestListener);
			}
		}
		
		// Partial Hierarchy
		else
		{
			// Partial Hierarchy
			// Man > Cat
			if (!TextUtils.isEmpty(msData.partCategoryId))
			{
				
				String path = copyPath();
				
				tracker = new PartLookupTracker();
				
				tracker.setCategory(msData.partCategoryName);
				tracker.setManufactuer(msData.manufacturerName);
				tracker.setModel("N/A");
				tracker.setPath(path);
				
				// Category but no model. This overload takes the page request before the category
				// id, and chain comes last.
				partsTask.getProductsByCategory(msData.manufacturerId, request, msData.partCategoryId, chain, resetProductsRestListener);
			}
			
			// Partial Hierarchy
			// Man
			else
			{
				
				String path = copyPath();
				
				tracker = new PartLookupTracker();
				
				tracker.setCategory("N/A");
				tracker.setManufactuer(msData.manufacturerName);
				tracker.setModel("N/A");
				tracker.setPath(path);
				
				// Manufacturer only.
				partsTask.getProducts(msData.manufacturerId, chain, request, resetProductsRestListener);
			}
		}
		
	}
	
	
	/**
	 * Always a model lookup from DataStore.manModelSearch; a null chain selects the overload
	 * without a chain argument. Calling setListRefresh after building the request does no harm,
	 * because bFreshList is only read when the response arrives.
	 */
	public void requestPartsByManModelID(String chain, int pageIndex)
	{
		partsTask = new ManufacturersApi();
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		setListRefresh(pageIndex);
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory("N/A");
		tracker.setManufactuer(DataStore.manModelSearch.manufacturerName);
		tracker.setModel(DataStore.manModelSearch.modelName);
		tracker.setPath(path);
		
		if (chain != null)
			partsTask.getModelProducts(DataStore.manModelSearch.manufacturerId, DataStore.manModelSearch.modelId, chain, pageRequest,
					resetProductsRestListener);
		else
			partsTask.getModelProducts(DataStore.manModelSearch.manufacturerId, DataStore.manModelSearch.modelId, pageRequest,
					resetProductsRestListener);
	}
	
	
	/**
	 * Manufacturer-only lookup reported to productsRestListener, unlike the manufacturer branch of
	 * requestPartsByManModelCat.
	 */
	public void requestPartsByManufacturerId(String chain, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		partsTask = new ManufacturersApi();
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory("Any");
		tracker.setManufactuer(DataStore.manModelSearch.manufacturerName);
		tracker.setModel("Any");
		tracker.setPath(path);
		
		partsTask.getProducts(DataStore.manModelSearch.manufacturerId, chain, pageRequest, productsRestListener);
	}
	
	
	/**
	 * The tracker records categoryId itself, not a category name. mfrString is sent as the
	 * manufacturer argument.
	 */
	public void requestPartsByCategoryMfr(String categoryId, String mfrString, String chain, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		partsTask = new ManufacturersApi();
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory(categoryId);
		tracker.setManufactuer(mfrString);
		tracker.setModel("Any");
		tracker.setPath(path);
		
		// Only the exact value "chain" is forwarded; any other chain value, including null, uses
		// the overload without it.
		if (chain != null && chain.equals("chain"))
			partsTask.getProductsByCategory(mfrString, pageRequest, categoryId, "chain", productsRestListener);
		else
			partsTask.getProductsByCategory(mfrString, pageRequest, categoryId, productsRestListener);
		
	}
	
	
	/**
	 * The tracker records the manufacturer as "Any" even though mfrString is sent to the API.
	 */
	public void requestPartsByCategoryModel(String categoryId, String modelString, String mfrString, String chain, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		partsTask = new ManufacturersApi();
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory(categoryId);
		tracker.setManufactuer("Any");
		tracker.setModel(modelString);
		tracker.setPath(path);
		
		if (chain != null && chain.equals("chain"))
			partsTask.getModelProductsByCategory(mfrString, modelString, "chain", pageRequest, categoryId, productsRestListener);
		else
			partsTask.getModelProductsByCategory(mfrString, modelString, pageRequest, categoryId, productsRestListener);
	}
	
	
	/**
	 * Category-only lookup through ProductCategoryApi, with ids taken from the arguments rather
	 * than DataStore.
	 */
	public void requestPartsByCategory(String categoryId, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		productCategoryTask = new ProductCategoryApi();
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory(categoryId);
		tracker.setManufactuer("Any");
		tracker.setModel("Any");
		tracker.setPath(path);
		
		productCategoryTask.getProducts(categoryId, pageRequest, resetProductsRestListener);
		
	}
	
	
	/**
	 * Uses the category id and name from DataStore.manModelSearch.
	 */
	public void requestPartsByCategoryChainsStatus(String chainsStatus, int pageIndex)
	{
		setListRefresh(pageIndex);
		
		productCategoryTask = new ProductCategoryApi();
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setCategory(DataStore.manModelSearch.partCategoryName);
		tracker.setManufactuer("Any");
		tracker.setModel("Any");
		tracker.setPath(path);
		
		// A null or empty chainsStatus falls back to the value "full".
		if (chainsStatus != null && !chainsStatus.equals(""))
			productCategoryTask.getProductsByCategory(DataStore.manModelSearch.partCategoryId, pageRequest, chainsStatus, resetProductsRestListener);
		else
			productCategoryTask.getProductsByCategory(DataStore.manModelSearch.partCategoryId, pageRequest, "full", resetProductsRestListener);
	}
	
	
	/**
	 * Lookup driven entirely by DataStore.serialNumberLookupSearch; model and category are
	 * recorded as "N/A".
	 */
	public void requestPartsBySerialNumber(int pageIndex)
	{
		setListRefresh(pageIndex);
		
		partsTask = new ManufacturersApi();
		
		PageRequest pageRequest = new PageRequest();
		
		pageRequest.setPageNumber(pageIndex);
		
		String path = copyPath();
		
		tracker = new PartLookupTracker();
		
		tracker.setManufactuer(DataStore.serialNumberLookupSearch.manufacturerName);
		tracker.setCategory("N/A");
		tracker.setModel("N/A");
		tracker.setPath(path);
		
		partsTask.getProductsBySerialNumber(DataStore.serialNumberLookupSearch.manufacturerId, DataStore.serialNumberLookupSearch.serialNumber,
				pageRequest, resetProductsRestListener);
	}
	
	
	/**
	 * Returns the tracker of the latest lookup. If no request has run yet, it returns a
	 * placeholder whose fields are "N/A"; its path is null, because copyPath finds no tracker.
	 */
	public PartLookupTracker getPartsTrackerResults()
	{
		if (tracker == null)
		{
			// Provide known data
			String path = copyPath();
			
			tracker = new PartLookupTracker();
			
			tracker.setManufactuer("N/A");
			tracker.setCategory("N/A");
			tracker.setModel("N/A");
			tracker.setPath(path);
		}
		
		return tracker;
	}
	
	
	/**
	 * The result goes straight to the caller's callback rather than to the handler's listeners. It
	 * still replaces partsTask.
	 */
	public void requestManufacturerList(RestListener<RootManufacturers> callback)
	{
		partsTask = new ManufacturersApi();
		
		partsTask.getAll(callback);
	}
	
	
	/**
	 * Results go to recommendationsRestListener and on to the recommendation listener.
	 */
	public void getProductRecommendations(String modelNumber, String manId)
	{
		recommendationTask = new ProductsApi();
		
		recommendationTask.getRecommendations(modelNumber, manId, recommendationsRestListener);
	}
	
	
	/**
	 * Ads for the manufacturer currently held in DataStore.manModelSearch.
	 */
	public void getWelbiltAdsByManufacturer()
	{
		adsTask = new ManufacturersApi();
		
		adsTask.getAdsByManufacturer(DataStore.manModelSearch.manufacturerId, adRestListener);
	}
	
	
	/**
	 * Ads for explicitly supplied manufacturer and model ids.
	 */
	public void getWelbiltAdsByModel(String mfrId, String modelId)
	{
		adsTask = new ManufacturersApi();
		
		adsTask.getAdsByModel(mfrId, modelId, adRestListener);
	}
	
	
	/**
	 * Returns null when no tracker exists yet, so the first tracker created gets a null path.
	 */
	public String copyPath()
	{
		if (tracker == null)
			return null;
		
		return tracker.getPath();
	}
	
	
	/**
	 * Page 0 or any negative index means a fresh list: 0 becomes FRESH_LIST and 3 becomes
	 * MORE_PARTS in the payload.
	 */
	private void setListRefresh(int pageIndex)
	{
		if (pageIndex > 0)
			bFreshList = false;
		else
			bFreshList = true;
	}
	
	
	public void setAdsDataListener(AdsDataListener listener)
	{
		myAdsDataListener = listener;
	}
	
	
	
	/**
	 * Also gates ad delivery, not just part delivery.
	 */
	public void setListenerReady(boolean bState)
	{
		bListenerReady = bState;
	}
	
	
	public void setPartsListener(PartsDataListener listener)
	{
		myPartsDataListener = listener;
	}
	
	
	public void setProgressManager(ProgressMngr manager)
	{
		progressMngr = manager;
	}
	
	public void setRecommendationListener(RecommendationsDataListener listener)
	{
		myRecommendationListener = listener;
	}
	
	
	public void setRecommendationsListenerReady(boolean bState)
	{
		bRecommendationsListenerReady = bState;
	}
	
	// *************************************************************************
	
	
	// Rest Listeners
	
	// *************************************************************************
	
	private RestListener<RootPartialProducts>	productsRestListener	= new RestListener<RootPartialProducts>()
																		{
																			// The payload mode comes from bFreshList as it is
																			// when the response arrives. The result count is
																			// stored on the current tracker before the listener
																			// is notified.
																			@Override
																			public void onSuccess(Object requestObject, RootPartialProducts model, Response<RootPartialProducts> response)
																			{
																				PartsPayload pPayload = new PartsPayload(model, bFreshList);
																				
																				tracker.setNumberOfResults(model);
																				
																				if (bListenerReady)
																					
																					myPartsDataListener.onReceiveParts(pPayload);
																				else
																				{
																					// No listener is ready, so the busy dialog is closed
																					// to stop the progress indicator from lingering.
																					if (progressMngr != null)
																						progressMngr.busy.dismiss();
																				}
																				
																			}
																			
																			
																			// The -1 mode matches PartsPayload.ERROR_CONDITION.
																			// The null model gives an empty product holder whose
																			// hasParts is false.
																			@Override
																			public void onFailure(Object requestObject, int httpCode, String errorMessage, Response<RootPartialProducts> response)
																			{
																				PartsPayload pPayload = new PartsPayload(null, -1);
																				
																				FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, httpCode, errorMessage);
																				
																				if (bListenerReady)
																					myPartsDataListener.onReceiveParts(pPayload);
																				else
																				{
																					if (progressMngr != null)
																						progressMngr.busy.dismiss();
																				}
																			}
																		};
	
	private RestListener<Adlet>					adRestListener			= new RestListener<Adlet>()
																		{
																			@Override
																			public void onSuccess(Object requestObject, Adlet model, Response<Adlet> response)
																			{
																				// On success the ads listener is called without a
																				// null check, unlike onFailure.
																				if (bListenerReady)
																				{
																					myAdsDataListener.onReceiveAds(model);
																				} else
																				{
																					if (progressMngr != null)
																						progressMngr.busy.dismiss();
																				}
																			}
																			
																			
																			@Override
																			public void onFailure(Object requestObject, int httpCode, String errorMessage, Response<Adlet> response)
																			{
																				// A failure delivers null so the listener can tell
																				// that no ads came back.
																				if (bListenerReady && myAdsDataListener != null)
																				{
																					myAdsDataListener.onReceiveAds(null);
																				} else
																				{
																					if (progressMngr != null)
																						progressMngr.busy.dismiss();
																				}
																			}
																		};
	
	/**
	 * Neither callback touches the progress dialog, and nothing is delivered while the ready flag
	 * is off.
	 */
	private RestListener<RecommendationList>		recommendationsRestListener	= new RestListener<RecommendationList>()
																				{
																					@Override
																					public void onSuccess(Object requestObject, RecommendationList model, Response<RecommendationList> response)
																					{
																						
																						if (bRecommendationsListenerReady)
																						{
																							myRecommendationListener.onReceiveRecommendations(model);
																						}
																					}
																					
																					
																					@Override
																					public void onFailure(Object requestObject, int httpCode, String errorMessage, Response<RecommendationList> response)
																					{
																						
																						// Failures are reported under ProductsApi.TAG, like
																						// the parts failures, and null is passed on.
																						FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, httpCode, errorMessage);
																						
																						if (bRecommendationsListenerReady)
																						{
																							myRecommendationListener.onReceiveRecommendations(null);
																						}
																						
																					}
																				};
	
	/**
	 * Used by most part lookups. Its handling matches productsRestListener; only the order of
	 * logging and payload building on failure differs.
	 */
	private RestListener<RootPartialProducts>	resetProductsRestListener	= new RestListener<RootPartialProducts>()
																		{
																			@Override
																			public void onSuccess(Object requestObject, RootPartialProducts model, Response<RootPartialProducts> response)
																			{
																				PartsPayload pPayload = new PartsPayload(model, bFreshList);
																				
																				tracker.setNumberOfResults(model);
																				
																				if (bListenerReady)
																					myPartsDataListener.onReceiveParts(pPayload);
																				else
																				{
																					if (progressMngr != null)
																						progressMngr.busy.dismiss();
																				}
																				
																			}
				
				// Logs the error to Firebase, then sends an ERROR_CONDITION payload or dismisses
				// the progress dialog.
				@Override
				public void onFailure(Object requestObject, int httpCode, String errorMessage, Response<RootPartialProducts> response)
				{
					FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, httpCode, errorMessage);
					
					PartsPayload pPayload = new PartsPayload(null, -1);
					
					if (bListenerReady)
						myPartsDataListener.onReceiveParts(pPayload);
					else
					{
						if (progressMngr != null)
							progressMngr.busy.dismiss();
					}
				}
			};
}
