package com.belmetec.mobile.restful.client

import com.belmetec.mobile.restful.RestServicesManager
import com.belmetec.mobile.restful.model.TokenAccess

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Refreshes a session token by sending the refresh token in a PUT to session/{sessionId} and
 * returning the raw Response holding the TokenAccess.
 */
class TokenApi {
    private var request : Call<*>? = null
    private val url: String = RestServicesManager.getInstance().getUrl()

    private var httpClient = RestHttpClient(url)

    private interface IRefreshSessionApi{
        @Headers("Accept: application/application-json")
        @PUT("session/{sessionId}")
        suspend fun listDetails(@Path("sessionId") sessionId: String, @Body refreshToken: SessionRefresh ): Response<TokenAccess>
    }

    suspend fun getTokenRefresh(sessionId: String, refreshToken: String): Response<TokenAccess> {
        // A new client is built on every refresh, with the extra true argument, replacing the one
        // created at construction.
        httpClient = RestHttpClient(url, true)
        return httpClient.create(IRefreshSessionApi::class.java).listDetails(sessionId , SessionRefresh(refreshToken))
    }

    /**
     * Wraps the refresh token so it is sent as the request body rather than as a bare string.
     */
    private class SessionRefresh(private val refreshToken: String)

}
