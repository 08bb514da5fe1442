/*
 * Refreshes the session token through TokenApi and writes the new token back into the shared
 * DataStore. validateToken refreshes only for a logged-in user whose token reports shouldRefresh,
 * while forceRefresh always tries. Both run the call on the IO dispatcher inside runBlocking and
 * join it, so the caller waits until it finishes or fails.
 */
package com.belmetec.mobile.restful.model

import android.util.Log
import com.belmetec.mobile.framework.App
import com.belmetec.mobile.framework.DataStore
import com.belmetec.mobile.restful.client.TokenApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TokenManager {

    /**
     * Used only to look up the DataStore instance.
     */
    val myParent = App.INSTANCE

    // Returns true when no refresh is needed or the refresh succeeded; blocks the caller while refreshing.
    fun validateToken() : Boolean {

        val dataStore = DataStore.getInstance(myParent)

        if (dataStore.isLoggedIn) {
            if (dataStore.token.shouldRefresh()) {
                val tokenApi = TokenApi()
                val token = dataStore.token
                // Stays false unless a successful response arrives; it is set inside the coroutine
                // and read after join, so the finished call decides it.
                var result = false
                runBlocking {
                    launch(Dispatchers.IO) {
                        try {
                            val response = tokenApi.getTokenRefresh(token.id, token.refreshToken)
                            if (response.isSuccessful) {
                                dataStore.token = response.body()
                                result = true
                            }

                        }
                        catch (e: Exception) {
                            // A thrown exception is logged and leaves result false.
                            Log.d("TokenManager", e.localizedMessage)
                        }
                    }.join()
                }
                return result
            }
        }
        // The user is not logged in or the token is still fresh, so nothing needs refreshing.
        return true
    }

    /**
     * Refreshes whatever token DataStore holds, without checking login state or token age.
     */
    fun forceRefresh() : Boolean {

        val dataStore = DataStore.getInstance(myParent)

        val tokenApi = TokenApi()
        val token = dataStore.token
        var result = false
        runBlocking {
            launch(Dispatchers.IO) {
                try {
                    val response = tokenApi.getTokenRefresh(token.id, token.refreshToken)
                    if (response.isSuccessful) {
                        dataStore.token = response.body()
                        result = true
                    }

                }
                catch (e: Exception) {
                    Log.d("TokenManager", e.localizedMessage)
                }
            }.join()
        }

        return result
    }
}
