/*
 * Keeps the app's single login session: it logs in and out through UserApi, restores a stored
 * session at startup, refreshes expired tokens and reloads server constants. One shared instance
 * holds the Credentials and the listeners. Private callback classes take each REST result, update
 * DataStore and the RestHttpClient cookies, and then pass the result on to the caller's listener.
 * The OnUpdate listener is set only by initialize, so the refresh callbacks report to it only
 * after that call. Constants are fetched after a login, after a successful logout, and when the
 * stored app version differs from the running one.
 */
package com.belmetec.mobile.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.SalesForceHelper;
import com.belmetec.mobile.restful.RestHttpHelper;
import com.belmetec.mobile.restful.client.ConstantUrls;
import com.belmetec.mobile.restful.client.Credentials;
import com.belmetec.mobile.restful.client.RestHttpClient;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.Constants;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.ErrorBody;
import com.belmetec.mobile.restful.model.Session;
import com.belmetec.mobile.restful.model.TokenAccess;

import retrofit2.Response;

public class UserSessionMngr {
	private static UserSessionMngr singleton = null;
	private final Context context;
	private OnUpdate listener;
	/**
	 * Set by refreshToken and kept afterwards, so a later refresh started by initialize also
	 * reports to this listener.
	 */
	private TokenRefreshListener tokenRefreshListener = null;
	private final Credentials credentials;
	/**
	 * Together with status 400, this marks a refresh the server rejected outright. That is the
	 * only refresh failure that clears cookies and notifies listeners.
	 */
	private static final String FAILED_REFRESH_TOKEN = "invalid_grant";
	private static final int HTTP_CODE_FOR_FAILED_REFRESH = 400;
	/**
	 * Called only after fetched constants are saved; a failed fetch never calls it.
	 */
	private UserSessionMngr.onConstantsSet constantsListener;

	/**
	 * Username and password start as null and are filled by authenticate or verifyPassword; the
	 * device ID is read once from DataStore here.
	 */
	private UserSessionMngr(Context context) {
		this.context = context;
		DataStore dataStore = DataStore.getInstance(this.context);
		this.credentials = new Credentials(null, null);
		this.credentials.setDeviceID(dataStore.getDeviceID());
	}
	/**
	 * Synchronized so that two first calls at once still build one instance. Once the instance
	 * exists, later calls ignore their context argument.
	 */
	public static synchronized UserSessionMngr getInstance(Context context) {
		if (singleton == null) {
			singleton = new UserSessionMngr(context);
		}
		return singleton;
	}
	/**
	 * Asynchronous fetch of server constants. On success they are saved through AppHelpers before
	 * the listener is told. On failure the user is unregistered from Salesforce, marked logged
	 * out, and the cookies are cleared.
	 */
	private void updateConstants() {
		new ConstantUrls().getConstantUrls(context, new RestListener<Constants>() {
			@Override
			public void onSuccess(Object task, Constants dataModel, Response<Constants> response) {
				AppHelpers.setConstants(dataModel, context);
				// Constants are updated at this point; notify the listener
				if (constantsListener != null)
					constantsListener.onSessionAndConstantsSet();
			}
			@Override
			public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<Constants> response) {
				Log.d("Login", "Update constants fail: " + errorMsg);
				DataStore dataStore = DataStore.getInstance(context);
				if (dataStore != null) {
					// Make sure this is done before logout
					SalesForceHelper.unregisterUserLoginWithSalesforce(context, dataStore.getUserInfo());
				}
				dataStore.setLoggedOut();
				RestHttpClient.clearCookies();
			}
		});
	}
	/**
	 * Cookies are cleared first so the login request carries nothing from an earlier session.
	 * CreateSessionCallback then stores the new session.
	 */
	public void authenticate(String userName, String password, RestListener<Session> callback) {
		credentials.setUsername(userName);
		credentials.setPassword(password);
		RestHttpClient.clearCookies();
		new UserApi().sessionLogin(credentials, new CreateSessionCallback(callback));
	}
	/**
	 * Sends the same login request but keeps the cookies. CheckPasswordCallback only forwards the
	 * result, so the stored session stays as it was. The shared credentials still take the new
	 * username and password.
	 */
	public void verifyPassword(String userName, String password, RestListener<Session> callback) {
		credentials.setUsername(userName);
		credentials.setPassword(password);
		new UserApi().sessionLogin(credentials, new CheckPasswordCallback(callback));
	}
	public void refreshConstants(Context context) {
		// The new version is stored before the fetch, so a failed fetch is not retried until the
		// version differs again.
		if (AppHelpers.getStoredAppVersion(context) != AppHelpers.getAppVersion(context)) {
			// Update to constants required
			AppHelpers.setStoredAppVersion(context);
			updateConstants();
		}
	}
	/**
	 * DeleteSessionCallback clears the local session whether the server call succeeds or fails.
	 */
	public void delete(final RestListener<EmptyResponse> callback) {
		new UserApi().sessionLogout(new DeleteSessionCallback(callback));
	}
	/**
	 * Returns false without any request when nobody is logged in or the token has not expired.
	 * True means a refresh request was sent and its outcome goes through RefreshSessionCallback.
	 */
	public boolean refreshToken(TokenRefreshListener listener) {
		DataStore dataStore = DataStore.getInstance(context);
		if (!dataStore.isLoggedIn())
			return false;
		TokenAccess token = dataStore.getToken();
		if (!token.isExpired())
			return false;
		this.tokenRefreshListener = listener;
		new UserApi().sessionRefresh(token.getId(), token.getRefreshToken(), new RefreshSessionCallback());
		return true;
	}
	/**
	 * The sessionID and userID cookies, and a cookie holding the user's base site ID, are rebuilt
	 * from stored data before any request. If the token needs a refresh, the listener hears the
	 * result later from RefreshSessionCallback; otherwise it is told at once.
	 */
	public void initialize(OnUpdate listener) {
		DataStore dataStore = DataStore.getInstance(this.context);
		this.listener = listener;
		TokenAccess token = dataStore.getToken();
		if (dataStore.isLoggedIn()) {
			if (!TextUtils.isEmpty(token.getId())) {
				RestHttpClient.addCookie("sessionID", token.getId());
			}
			if (!TextUtils.isEmpty(dataStore.getUserInfo().getId())) {
				RestHttpClient.addCookie("userID", dataStore.getUserInfo().getId());
			}
			if (!dataStore.getUserInfo().getBaseSiteID().isEmpty()) {
				RestHttpClient.addCookie("parts-town-domain", dataStore.getUserInfo().getBaseSiteID());
			}
			if (token.shouldRefresh()) {
				new UserApi().sessionRefresh(token.getId(), token.getRefreshToken(), new RefreshSessionCallback());
			}
			else
				listener.onValidAuthenticatedSession();
		} else {
			RestHttpClient.clearCookies();
			listener.onValidGuestSession();
		}
	}
	/**
	 * onInvalidSession is reached only from a refresh that failed with status 400 and an
	 * invalid_grant error.
	 */
	public static interface OnUpdate {
		public void onValidAuthenticatedSession();
		public void onValidGuestSession();
		public void onInvalidSession();
	}
	/**
	 * onTokenRefreshFailed fires only for that same rejected-refresh case; other refresh failures
	 * stay silent.
	 */
	public static interface TokenRefreshListener {
		public void onTokenRefreshed();
		public void onTokenRefreshFailed();
	}
	public interface onConstantsSet {
		public void onSessionAndConstantsSet();
	}
	/**
	 * The session is saved before the constants request and before the app callback runs, so that
	 * callback already sees the logged-in state. The constants arrive later.
	 */
	private class CreateSessionCallback implements RestListener<Session> {
		private RestListener<Session> appCallback;
		CreateSessionCallback(RestListener<Session> callback) {
			this.appCallback = callback;
		}
		@Override
		public void onSuccess(Object task, Session dataModel, Response<Session> response) {
			DataStore dataStore = DataStore.getInstance(context);
			dataStore.setLoggedIn(dataModel.getUser(), dataModel.getId(), dataModel.getRefreshToken(), dataModel.getExpiration());
			updateConstants();
			appCallback.onSuccess(task, dataModel, response);
		}
		@Override
		public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<Session> response) {
			appCallback.onFailure(task, httpStatusCode, errorMsg, response);
		}
	}
	/**
	 * Passes both results on unchanged and touches no stored state.
	 */
	private class CheckPasswordCallback implements RestListener<Session> {
		private RestListener<Session> appCallback;
		CheckPasswordCallback(RestListener<Session> callback) {
			this.appCallback = callback;
		}
		@Override
		public void onSuccess(Object task, Session dataModel, Response<Session> response) {
			appCallback.onSuccess(task, dataModel, response);
		}

		@Override
		public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<Session> response) {
			appCallback.onFailure(task, httpStatusCode, errorMsg, response);
		}
	}
	/**
	 * Both paths unregister from Salesforce, log out and clear cookies. Only success also
	 * refetches constants.
	 */
	private class DeleteSessionCallback implements RestListener<EmptyResponse> {
		private RestListener<EmptyResponse> appCallback;
		DeleteSessionCallback(RestListener<EmptyResponse> callback) {
			this.appCallback = callback;
		}
		@Override
		public void onSuccess(Object task, EmptyResponse dataModel, Response<EmptyResponse> response) {
			DataStore dataStore = DataStore.getInstance(context);
			if (dataStore != null) {
				SalesForceHelper.unregisterUserLoginWithSalesforce(context, dataStore.getUserInfo());
			}
			dataStore.setLoggedOut();
			RestHttpClient.clearCookies();
			updateConstants();
			appCallback.onSuccess(task, dataModel, response);
		}
		@Override
		public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<EmptyResponse> response) {
			DataStore dataStore = DataStore.getInstance(context);
			if (dataStore != null) {
				SalesForceHelper.unregisterUserLoginWithSalesforce(context, dataStore.getUserInfo());
			}
			dataStore.setLoggedOut();
			RestHttpClient.clearCookies();
			appCallback.onFailure(task, httpStatusCode, errorMsg, response);
		}
	}
	/**
	 * Stores the returned token and sets the sessionID cookie only when the token has an ID, then
	 * reports a guest session. A failure is ignored.
	 */
	private class GuestSessionCallback implements RestListener<TokenAccess> {

		@Override
		public void onSuccess(Object task, TokenAccess dataModel, Response<TokenAccess> response) {
			DataStore dataStore = DataStore.getInstance(context);
			dataStore.setToken(dataModel);
			if (!TextUtils.isEmpty(dataModel.getId())) {
				RestHttpClient.addCookie("sessionID", dataModel.getId());
			}
			listener.onValidGuestSession();
		}
		@Override
		public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<TokenAccess> response) {
		}
	}
	private class RefreshSessionCallback implements RestListener<TokenAccess> {
		@Override
		public void onSuccess(Object task, TokenAccess dataModel, Response<TokenAccess> response) {
			// The new token is stored before either listener runs, so listeners read the refreshed
			// token.
			DataStore dataStore = DataStore.getInstance(context);
			dataStore.setToken(dataModel);
			if (listener != null) {
				listener.onValidAuthenticatedSession();
			}
			if (tokenRefreshListener != null) {
				tokenRefreshListener.onTokenRefreshed();
			}
		}
		@Override
		public void onFailure(Object task, int httpStatusCode, String errorMsg, Response<TokenAccess> response) {
			DataStore dataStore = DataStore.getInstance(context);
			if (dataStore != null) {
				// Make sure this is done before logout
				SalesForceHelper.unregisterUserLoginWithSalesforce(context, dataStore.getUserInfo());
			}
			// The local session is logged out on every refresh failure. Cookies are cleared and
			// listeners told only when the server rejected the refresh. For example, a 500 leaves
			// the user logged out with no notification.
			dataStore.setLoggedOut();
			if (isSessionRefreshInvalid(httpStatusCode, RestHttpHelper.parseError(response))) {
				RestHttpClient.clearCookies();
				if (listener != null) {
					listener.onInvalidSession();
				}
				if (tokenRefreshListener != null) {
					tokenRefreshListener.onTokenRefreshFailed();
				}
			}
		}
		/**
		 * True only for status 400 with a parsed error body whose error matches invalid_grant,
		 * ignoring case. A 400 with "INVALID_GRANT" gives true; a 401 or a missing body gives
		 * false.
		 */
		private boolean isSessionRefreshInvalid(int httpStatusCode, ErrorBody errorBody) {
			if ((httpStatusCode == HTTP_CODE_FOR_FAILED_REFRESH) && errorBody != null) {
				return errorBody.getError().equalsIgnoreCase(FAILED_REFRESH_TOKEN);
			}
			return false;
		}
	}

	/**
	 * Holds one listener at a time; each call replaces the previous one.
	 */
	public void setConstantsListener(UserSessionMngr.onConstantsSet constantsListener) {
		this.constantsListener = constantsListener;
	}
}
