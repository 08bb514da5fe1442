/*
 * Distinct request codes for runtime permission requests, so that a result callback can tell which
 * request it answers.
 */
package com.belmetec.mobile.framework

class DangerousPermissions {
	companion object {
		const val PERMISSIONS_REQUEST_CAMERA = 1
		const val PERMISSIONS_REQUEST_EXTERNAL_READ_WRITE = 2
		const val PERMISSIONS_REQUEST_MIC = 3
		const val PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 4
		const val PERMISSIONS_REQUEST_EXTERNAL_READ_IMAGES = 5
	}


}
