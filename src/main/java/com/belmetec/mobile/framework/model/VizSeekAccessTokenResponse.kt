/*
 * Holds access and refresh tokens, token type and expiry, all nullable strings.
 */
package com.belmetec.mobile.framework.model

import java.io.Serializable

data class VizSeekAccessTokenResponse(
    val access_token: String?,
    val refresh_token: String?,
    val token_type: String?,
    val expires_in: String?
) : Serializable
